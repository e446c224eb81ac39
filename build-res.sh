#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied under target/, puts their classes on the class paths,
# and runs Debian's aapt to make R and the resource package (.ap_) that Robolectric loads.
# Usage: build-res.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target/aar-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r

res_dirs=()
packages=()
unpack() { # unpack <aar folder> <classes folder>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        # The test folder holds every AAR of the test class path: only the test-only ones are unpacked from it.
        if [ "$2" != target/classes ] && [ -e "target/aar/$(basename "$aar")" ]; then continue; fi
        dir=$out/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
        if [ -d "$dir/res" ] && [ "$2" = target/classes ]; then
            # aapt v1 takes no <id> tag in values files.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_dirs+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            fi
        fi
    done
}
unpack target/aar target/classes
unpack target/aar-test target/test-classes

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -m \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -J target/generated-sources/r --extra-packages "$extra" \
    -F target/salvaunavita.ap_
