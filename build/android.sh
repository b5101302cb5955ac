#!/usr/bin/env bash
# Unpacks every AAR of target/aar-files (its classes and libs/*.jar into target/classes), then compiles src/main/res with the resources of every unpacked AAR (target/aars/*/res) by Debian's aapt
# into target/resources.ap_, writes the libraries' R classes to target/generated-sources/r (the app's own
# R classes are first-commit code and stay), and tells Robolectric where the APK and manifest are.
set -euo pipefail
OUT="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES="$OUT/aar-res"
GEN="$OUT/generated-sources/r"
# nothing to do when no AAR, resource or manifest is newer than the last run
if [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] && [ -z "$(find "$ROOT/pom.xml" "$ROOT/src/main/res" "$ROOT/src/main/AndroidManifest.xml" "$ROOT/build" "$OUT/aar-files" -newer "$OUT/resources.ap_" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$RES" "$GEN" "$OUT/aars"
mkdir -p "$OUT/classes"
for aar in "$OUT"/aar-files/*.aar; do
  dir="$OUT/aars/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$OUT/classes"; fi
  done
done
mkdir -p "$RES" "$GEN"
args=()
pkgs=()
for dir in "$OUT"/aars/*/; do
  name="$(basename "$dir")"
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')"
  # zxing-lite comes without its camera-scan part (not served): its layouts are not used
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$name" != com.github.jenly1314.zxing-lite ]; then
    cp -r "$dir/res" "$RES/$name"
    # aapt knows the framework of API 29: drop what needs a newer one
    find "$RES/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$RES/$name" -maxdepth 1 -type d -name '*-v3[0-9]' -exec rm -rf {} +
    args+=(-S "$RES/$name")
  fi
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
python3 "$ROOT/build/fix-res.py" "$RES"
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com\.sx\.aikeyboard$' | paste -sd: -)"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${args[@]}" \
  $( [ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets" ) -I "$FRAMEWORK" --extra-packages "$extra" -J "$GEN" -F "$OUT/resources.ap_"
# the app's R classes are the first commit's own
rm -f "$GEN/com/sx/aikeyboard/R.java"
mkdir -p "$OUT/classes/com/android/tools"
cat > "$OUT/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.sx.aikeyboard
PROPS
