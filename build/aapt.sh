#!/usr/bin/env bash
# Unpacks each AAR, puts its classes on the class path (target/classes) and runs Debian's aapt once to make
# R for the app and for every AAR package, and the resource package Robolectric reads (target/resources.ap_).
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
mkdir -p target/aars
res_args=() packages=()
for file in target/aar-files/*.aar; do
    aar=target/aars/$(basename "$file" .aar)/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
done
for aar in target/aars/*/; do
    [ -f "$aar/classes.jar" ] && (cd target/classes && unzip -qqo "../../$aar/classes.jar")
    for jar in "$aar"libs/*.jar; do [ -f "$jar" ] && (cd target/classes && unzip -qqo "../../$jar"); done
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$framework_res" --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
