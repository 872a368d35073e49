#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/ (Maven puts none on a class path): their classes go
# to target/classes (test-only ones to target/test-classes), and aapt makes R from the app's and
# their resources into target/generated-sources/r, with the linked resources in target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
res=() pkgs=()
unpack() {
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=target/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    # Only the app's own AARs bring resources: test-only ones are not linked into the app.
    [ "$2" = target/classes ] || continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
}
unpack target/aars-main target/classes
unpack target/aars-test target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/app.ap_
