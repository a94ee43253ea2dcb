#!/usr/bin/env bash
# Turns the unpacked AARs into what javac and Robolectric need: their classes on the class path
# (target/classes), their res/ and the app's linked by aapt into R classes and a resource apk.
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res); packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] && [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qoDD "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' -d "$aar" || true; }
done
for aar in "$target"/aar/*/; do
  [ -f "$aar/classes.jar" ] && [ "$aar/classes.jar" -nt "$target/classes/.aar-stamp" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; done
  if [ -d "$aar/res" ]; then
    # aapt 29 wants ids declared as items
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$aar/res")
  fi
  package=$(grep -oE 'package="[^"]+"' "$aar/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$package" ] && packages+=("$package")
done
touch "$target/classes/.aar-stamp"
extra=$(IFS=:; echo "${packages[*]}")
assets=; [ -d src/main/assets ] && assets=src/main/assets
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res[@]}" ${assets:+-A "$assets"} -I "$framework" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$target")/resources.ap_
android_custom_package=jp.alvorix.shoppass.genkisushi
PROPS
