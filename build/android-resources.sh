#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks every AAR in target/aars, puts their classes on the
# class path (target/classes) and makes R for the app and each library with Debian's aapt.
set -euo pipefail
classes="$PWD/target/classes"
mkdir -p "$classes" target/generated-sources/r
res_args=()
packages=()
for aar in target/aars/*.aar; do
    dir="target/aars/$(basename "$aar" .aar)/"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$OLDPWD/$jar")
    done
    if [ -d "$dir"res ]; then
        # Debian's aapt rejects <id name="x"/>: write it as an item of type id.
        find "$dir"res -name '*.xml' -path '*values*' \
            -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir"res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)")
    fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
