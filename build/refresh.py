#!/usr/bin/env python3
"""Refreshes build/excluded.txt: starts from every Java file under src/main/java and stubs/ (the
R$*.java tables always stay out) and every Kotlin file already staged, compiles them with javac
(and kotlinc, when Kotlin files are staged), moves out each file that has an error, and repeats
until the rest builds.  Usage: python3 build/refresh.py [--keep-kotlin-excluded]
       python3 build/refresh.py --try PATH_PREFIX...   (one pass: the built files plus those under the
       prefixes; prints the errors of the tried files, changes nothing; when a tried .kt file fails,
       javac still runs, on the Kotlin files that compile without it)
Needs `mvn -q initialize generate-sources` run once (AARs unpacked, R generated)."""
import os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
EXCL = 'build/excluded.txt'

def sources():
    out = []
    for top in ('src/main/java', 'stubs'):
        for root, _, files in os.walk(top):
            for f in files:
                if f.endswith(('.java', '.kt')) and not (top == 'src/main/java' and (f == 'R.java' or f.startswith('R$'))):
                    out.append(os.path.join(root, f))
    return sorted(out)

def classpath():
    cp = subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=/dev/stdout',
                         '-Dmdep.includeScope=compile'], capture_output=True, text=True).stdout.strip()
    return cp + ':target/aar-classes'

def kotlin_jars():
    home = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin')
    jars = []
    for a in ('kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-reflect',
              'kotlin-daemon-embeddable'):
        d = os.path.join(home, a, '2.2.0')
        jars += [os.path.join(d, f) for f in os.listdir(d) if f.endswith('.jar')] if os.path.isdir(d) else []
    ann = os.path.expanduser('~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar')
    if os.path.exists(ann):
        jars.append(ann)
    tro = os.path.expanduser('~/.m2/repository/org/jetbrains/intellij/deps/trove4j')
    for r, _, fs in os.walk(tro):
        jars += [os.path.join(r, f) for f in fs if f.endswith('.jar')]
    kc = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm')
    for r, _, fs in os.walk(kc):
        jars += [os.path.join(r, f) for f in fs if f.endswith('.jar')]
    return ':'.join(jars)

PARCELIZE = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.0/kotlin-parcelize-compiler-2.2.0.jar')

ERR = re.compile(r'^(?:e: (?:file://)?)?(/?[^\s:]+\.(?:java|kt))(?::|: \()(\d+)')

def run(files, cp, out, show=None):
    kt = [f for f in files if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')]
    bad = set()
    kout = os.path.join(out, 'kt')
    if kt:
        fresh = os.path.join(out, 'kt-new')
        shutil.rmtree(fresh, ignore_errors=True)
        kotlinc = lambda ks: subprocess.run(['java', '-Xmx3g', '-cp', kotlin_jars(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                            '-nowarn', '-no-reflect', '-jvm-target', '17', '-Xplugin=' + PARCELIZE, '-d', fresh, '-cp', cp] + ks + java + ['target/generated-r'],
                           capture_output=True, text=True)
        def kt_errors(r):
            for line in (r.stdout + r.stderr).splitlines():
                m = re.match(r'^(?:e: (?:file://)?)?(\S+?\.kt):\d+:\d+:? (?:error:)?', line)
                if m and ('error' in line or line.startswith('e: ')): yield os.path.relpath(m.group(1), ROOT)
        r = kotlinc(kt)
        if show is not None: show.append(r.stdout + r.stderr)
        bad.update(kt_errors(r))
        if not bad and r.returncode != 0:
            sys.exit('kotlinc failed without a file error:\n' + (r.stdout + r.stderr)[-3000:])
        if not bad:
            shutil.rmtree(kout, ignore_errors=True)
            os.rename(fresh, kout)
        elif show is not None:  # --try: javac still checks the .java files, on the .kt files that compile
            more = True
            while more:
                shutil.rmtree(fresh, ignore_errors=True)
                more = set(kt_errors(kotlinc([f for f in kt if f not in bad]))) - bad
                bad |= more
            kout = fresh
        elif not os.path.isdir(kout):  # no Kotlin classes yet: Java files using them would fail for that alone
            return bad, 1
        # else: javac runs against the last good Kotlin output; a round counts as clean only when
        # kotlinc and javac both pass on fresh output
    with open(os.path.join(out, 'files'), 'w') as f:
        f.write('\n'.join(java + [os.path.join(r, x) for r, _, xs in os.walk('target/generated-r') for x in xs]))
    r = subprocess.run(['javac', '-J-Xmx3g', '-Xmaxerrs', '1000000', '-nowarn', '-proc:none', '-implicit:none',
                        '--release', '17', '-XDshould-stop.ifNoError=FLOW', '-XDshould-stop.ifError=FLOW', '-d', os.path.join(out, 'c'),
                        '-cp', cp + ':' + kout, '@' + os.path.join(out, 'files')], capture_output=True, text=True)
    if show is not None: show.append(r.stderr)
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m: bad.add(os.path.relpath(m.group(1), ROOT))
    return bad, r.returncode

def trial(prefixes):
    old = set(l.strip() for l in open(EXCL) if l.strip()) if os.path.exists(EXCL) else set()
    tried = [f for f in sources() if any(f.startswith(p) for p in prefixes)]
    files = sorted(set(f for f in sources() if f not in old) | set(tried))
    show = []
    with tempfile.TemporaryDirectory() as out:
        bad, rc = run(files, classpath(), out, show)
    text = '\n'.join(show)
    keep, cur = [], False
    for line in text.splitlines():
        m = re.match(r'^(?:e: (?:file://)?)?(\S+?\.(?:java|kt))[:(]', line)
        if m: cur = os.path.relpath(m.group(1), ROOT) in tried
        if cur: keep.append(line)
    print('\n'.join(keep))
    print(f'{len(bad & set(tried))} of {len(tried)} tried files have errors; {len(bad - set(tried))} other files break')

def main():
    if '--try' in sys.argv:
        return trial(sys.argv[sys.argv.index('--try') + 1:])
    keep_kt = '--keep-kotlin-excluded' in sys.argv
    old = set(l.strip() for l in open(EXCL) if l.strip() and not l.startswith('#')) if os.path.exists(EXCL) else set()
    files = [f for f in sources() if not (keep_kt and f.endswith('.kt') and f in old)]
    cp = classpath()
    excluded = set(sources()) - set(files)
    with tempfile.TemporaryDirectory() as out:
        while True:
            bad, rc = run([f for f in files if f not in excluded], cp, out)
            print(f'{len(bad)} files with errors; {len(excluded)} excluded', flush=True)
            if not bad:
                break
            excluded |= bad
    with open(EXCL, 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(excluded)))

if __name__ == '__main__':
    main()
