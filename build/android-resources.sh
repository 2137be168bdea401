#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the support AARs' classes into the class
# folders, makes R with Debian's aapt from the app's res and the AARs' res, and writes Robolectric's
# test_config.properties. Arguments: the project's base folder and its build folder.
set -euo pipefail
base=$1; out=$2
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-x" "$out/generated-sources/r"; mkdir -p "$out/aar-x" "$out/generated-sources/r" "$out/classes" "$out/test-classes"
res=(-S "$base/src/main/res"); extra=()
unpack() { # $1 aar, $2 class folder
  local name; name=$(basename "$1" .aar); local dir="$out/aar-x/$name"
  [ -d "$dir" ] && return 0
  mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ "$2" = "$out/classes" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ] && [ "$2" = "$out/classes" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for aar in "$out"/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$out/classes"; done
for aar in "$out"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$out/test-classes"; done
packages=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$out/generated-sources/r" \
  ${packages:+--extra-packages "$packages"} -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.m7788.wine
PROPS
