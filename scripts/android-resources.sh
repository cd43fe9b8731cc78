#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR and puts its classes.jar into target/classes, makes
# R.java for the app and its libraries with Debian's aapt, and writes the resource package and the
# test_config.properties through which Robolectric finds the app's resources.
set -euo pipefail
target="$PWD/target"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=()
for file in "$target"/aars/*.aar; do
    aar="${file%.aar}"
    if [ ! -d "$aar" ]; then
        mkdir "$aar"
        (cd "$aar" && jar xf "$file")
        if [ -f "$aar/classes.jar" ]; then
            (cd "$target/classes" && jar xf "$aar/classes.jar")
        fi
    fi
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:com.tuyenmonkey.mkloader
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.valnonix.zipandunzipfiles
PROPERTIES
