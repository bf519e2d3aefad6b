#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): puts the jars of every unpacked AAR on the
# class path (target/classes), builds the framework table aapt can read, and runs aapt over the
# app's resources and every AAR's resources: R.java for the app and each library package, and the
# resource apk that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
classes=$target/classes
fw=$target/framework
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen"

res=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}/
    if [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        # aapt v1 knows neither the <id> shorthand, nor a format on an android: attribute, nor a
        # fraction written as a dimen
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/<dimen name="\([^"]*\)">\([0-9.]*%\)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
        # nor an @id that a later view of the same file declares
        find "$dir" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    if [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
        res+=(-S "${dir}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)")
    fi
done

if [ ! -f "$fw/framework.apk" ]; then
    rm -rf "$fw/table" && mkdir -p "$fw/table"
    unzip -qo "$fw/android-framework.jar" resources.arsc AndroidManifest.xml -d "$fw/table"
    (cd "$fw/table" && jar --create --no-manifest --file ../framework.apk resources.arsc AndroidManifest.xml)
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$fw/framework.apk" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.apk"
