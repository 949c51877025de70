#!/bin/bash
# Android build steps that Maven has no plugin for here.
#   main: unpack the AARs that Maven copied to target/aar-main onto target/classes, compile the
#         .aidl sources and let aapt make R (for the app and each library package) and the
#         resource file that Robolectric reads.
#   test: unpack the test-scope AARs onto target/test-classes and write Robolectric's test config.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
mode=$1
framework=/usr/share/android-framework-res/framework-res.apk

explode() { # $1 = folder of .aar files, $2 = classes folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi
        done
    done
}

if [ "$mode" = test ]; then
    explode target/aar-test target/test-classes
    mkdir -p target/test-classes/com/android/tools
    printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
        "$base/target/resources.ap_" "$base/src/main/AndroidManifest.xml" \
        > target/test-classes/com/android/tools/test_config.properties
    exit 0
fi

explode target/aar-main target/classes

res=(-S src/main/res)
packages=()
for dir in target/aar/*/; do
    aar=$(basename "$dir")
    [ -e "target/aar-main/$aar.aar" ] || continue
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
extra=$(IFS=:; echo "${packages[*]}")

out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$framework" -J "$out" --extra-packages "$extra" -F target/resources.ap_
# The first commit holds com.fy.fywait.Manifest already.
rm -f "$out/com/fy/fywait/Manifest.java"

aidl_out=target/generated-sources/aidl
rm -rf "$aidl_out" && mkdir -p "$aidl_out"
if [ -d src/main/aidl ]; then
    for f in $(find src/main/aidl -name '*.aidl'); do
        if grep -q '^parcelable' "$f"; then continue; fi
        aidl -Isrc/main/aidl -o"$aidl_out" "$f"
    done
fi
