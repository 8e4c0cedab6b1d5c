#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run by maven-antrun-plugin in generate-sources):
# unpacks the AARs, jetifies the Support Library ones, makes R.java and the resource apk with
# Debian's aapt, and writes Robolectric's test_config.properties.
# Arguments: framework-res.apk, jetifier classpath.
set -euo pipefail
FRAMEWORK=$1
JETIFIER_CP=$2
T=$PWD/target
AAR=$T/aar
mkdir -p "$AAR" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/tmp"

unpack() { # aar-file dest-dir classes-dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$AAR/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        local src=$1
        if [[ $name == emoji-* ]]; then
            java -cp "$JETIFIER_CP" tools/Jetify.java "$1" "$AAR/$name-jetified.aar"
            src=$AAR/$name-jetified.aar
        fi
        unzip -q -o "$src" -d "$dir"
        if [ -d "$dir/res" ]; then
            # Debian's aapt (v1) rejects some syntax of newer AAR resources.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    RES_DIRS+=("$dir")
}

RES_DIRS=()
IFS=: read -r -a MAIN <<< "$(cat "$T/aars-main.txt")"
for a in "${MAIN[@]}"; do unpack "$a" "$T/classes"; done
MAIN_RES=("${RES_DIRS[@]}")
IFS=: read -r -a TEST <<< "$(cat "$T/aars-test.txt")"
for a in "${TEST[@]}"; do
    [[ " ${MAIN[*]} " == *" $a "* ]] || unpack "$a" "$T/test-classes"
done

ARGS=() PACKAGES=()
for d in "${MAIN_RES[@]}"; do
    [ -d "$d/res" ] && ARGS+=(-S "$d/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${ARGS[@]}" "${ASSETS[@]}" --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.amir.wc
PROPS
