#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources) with the build folder and Debian's framework-res.apk.
# Unpacks each AAR that copy-dependencies put in target/aars: its classes.jar goes to the class path
# (androidx.test:monitor's to the tests'). Then aapt makes R, in the manifest's package and in
# appcompat's, and the resource package that Robolectric reads through test_config.properties.
set -e
target=$1
framework=$2
root=$(cd "$(dirname "$0")" && pwd)
cd "$target/aars"
for a in *.aar; do
    d=${a%.aar}
    mkdir -p "$d"
    (cd "$d" && jar xf "../$a")
    out=$target/classes
    [ "$d" = monitor ] && out=$target/test-classes
    mkdir -p "$out"
    if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$target/aars/$d/classes.jar"); fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" -S appcompat-v7/res \
    -A "$root/src/main/assets" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
