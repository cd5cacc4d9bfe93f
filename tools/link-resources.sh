#!/usr/bin/env bash
# Makes R and the resource table with Debian's aapt2 (there is no Android SDK here):
# unpacks every AAR that Maven resolved (its classes go to target/classes, where kotlinc, javac
# and surefire see them), compiles each AAR's res and the app's, links them against Debian's
# framework-res.apk, and writes the test_config.properties that Robolectric's binary resources read.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/res-flat" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/res-flat" "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/assets"
links=() extra=(com.base com.obraren.antiaddictionsdk)
IFS=: read -ra aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    # kotlinc finds top-level functions (viewModelScope) through the jar's .kotlin_module files
    [ -f "$jar" ] && unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
    links+=(-R "$T/res-flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
links+=(-R "$T/res-flat/app.zip")
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FW" --auto-add-overlay \
  "${links[@]}" -A "$T/assets" --java "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.common.game
PROPS
