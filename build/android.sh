#!/usr/bin/env bash
# Android's part of the Maven build, run before compiling. It unpacks the AARs that Maven copied
# into target/aar (the app's) and target/test-aar (the tests'), puts their classes on the class
# paths, and has Debian's aapt build R for the app and for each AAR's package, and target/app.ap_
# (resources and assets) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=()
packages=()
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
  dir=$t/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case $aar in
    "$t"/test-aar/*) classes=$t/test-classes ;;
    *)
      classes=$t/classes
      if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      ;;
  esac
  mkdir -p "$classes"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
