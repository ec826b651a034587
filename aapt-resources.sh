#!/usr/bin/env bash
# Run by the pom before compiling: unpacks each AAR that maven-dependency-plugin copied into
# target/aars, puts its classes on the class paths, and makes R and the resource APK with aapt.
set -euo pipefail
cd "$(dirname "$0")"
res=()
packages=()
for aar in $(find target/aars -name '*.aar' | sort); do
  dir=target/aar/$(dirname "${aar#target/aars/}")
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$aar" in
    */androidx/test/*) classes=target/test-classes ;;
    *) classes=target/classes ;;
  esac
  unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
# aapt writes a Manifest.java into every package for the declared permission; the app has its own.
find target/generated-sources/r -name Manifest.java -delete
