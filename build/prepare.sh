#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the AAR libraries onto the class path, stages the
# sources that take part in the build (all of src/main/java and stubs/ but build/excluded.txt and the
# R$*.java tables), and lets Debian's aapt make R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/staged" "$T/aar"
mkdir -p "$T/staged" "$T/aar" "$T/aar-classes" "$T/classes" "$T/test-classes/com/android/tools"

unpack() {  # $1 = folder of AARs, $2 = classes folder
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" || true; done
  done
}
unpack "$T/aars" "$T/aar-classes"
cp -r "$T/aar-classes/." "$T/classes/"
unpack "$T/aars-test" "$T/test-classes"

res=(-S src/main/res)
pkgs=$(cat build/r-packages.txt)
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf "$T/generated-r" && mkdir -p "$T/generated-r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-r" -F "$T/resources.ap_" \
  --extra-packages "$pkgs"

# One package-ordered tree of links: Kotlin finds Java classes by their package folders.
python3 - <<'PY'
import os
excluded = set(l.strip() for l in open('build/excluded.txt') if l.strip() and not l.startswith('#'))
for top in ('src/main/java', 'stubs', 'target/generated-r'):
    for root, _, files in os.walk(top):
        for f in files:
            p = os.path.join(root, f)
            if p in excluded or not f.endswith(('.java', '.kt')):
                continue
            if top == 'src/main/java' and (f == 'R.java' or f.startswith('R$')):
                continue
            dst = os.path.join('target/staged', os.path.relpath(p, top))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(p), dst)
PY

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dallevex.nftv
PROPS
