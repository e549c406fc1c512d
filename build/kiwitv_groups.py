#!/usr/bin/env python3
"""Lists the com.duowan.kiwitv files still in build/excluded.txt, by directory, in three groups:
twin that is built / twin not built yet / no twin (a twin = a file of the same simple class name
under com/dallevex/nftv or app/core).  Prints the README section; with --write it
replaces the text between the kiwitv-groups markers in README.md."""
import collections, os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
K, N = 'src/main/java/com/duowan/kiwitv/', ('src/main/java/com/dallevex/nftv/', 'src/main/java/app/core/')
BEGIN, END = '<!-- kiwitv-groups:begin -->', '<!-- kiwitv-groups:end -->'
TITLES = {'a': 'Twin in nftv or app.core is built (that copy is the one kept)',
          'b': 'Twin in nftv or app.core is not built yet (that copy is the one to build; this one stays out)',
          'c': 'No twin; nothing outside kiwitv calls it; waits on the classes named above or needs more than small mends'}

def name(f):
    return f.split('.')[0]

def main():
    os.chdir(ROOT)
    out = set(l.strip() for l in open('build/excluded.txt') if l.strip())
    twins = collections.defaultdict(list)
    for top in N:
        for d, _, fs in os.walk(top):
            for f in fs:
                twins[name(f)].append(os.path.join(d, f))
    groups = {g: collections.defaultdict(list) for g in TITLES}
    for d, _, fs in os.walk(K):
        for f in fs:
            p = os.path.join(d, f)
            if p not in out:
                continue
            t = twins.get(name(f))
            g = 'c' if not t else 'a' if any(x not in out for x in t) else 'b'
            groups[g][os.path.relpath(d, K)].append(name(f))
    lines = []
    for g, title in TITLES.items():
        n = sum(len(v) for v in groups[g].values())
        lines.append(f'- {title} ({n} files):')
        for d in sorted(groups[g]):
            total = len([f for f in os.listdir(os.path.join(K, d)) if os.path.isfile(os.path.join(K, d, f))])
            names = sorted(set(groups[g][d]))
            label = '(top level)' if d == '.' else f'`{d}/`'
            body = f'(all {total})' if total > 2 and len(groups[g][d]) == total else ', '.join(names)
            lines.append(f'  - {label} {body}')
    text = '\n'.join(lines)
    if '--write' in sys.argv:
        readme = open('README.md').read()
        new = re.sub(re.escape(BEGIN) + '.*?' + re.escape(END), lambda m: BEGIN + '\n' + text + '\n' + END,
                     readme, flags=re.S)
        open('README.md', 'w').write(new)
    else:
        print(text)

if __name__ == '__main__':
    main()
