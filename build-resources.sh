#!/bin/bash
# Called by Maven in generate-sources. Unzips the AAR libraries that copy-dependencies put in
# target/aar (classes.jar into target/classes, test-only ones into target/test-classes), links
# src/main/res with every AAR's res through Debian's aapt (R for the app and for each library
# package), and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar-unpacked"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"
resdirs=()
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    [ -d "$dir" ] && continue
    unzip -q -o "$aar" -d "$dir"
    if [[ "$aar" == */main/* ]]; then out=$target/classes; else out=$target/test-classes; fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=ulike.hdvideoplayer.maxplayer.videodownloder
EOF
