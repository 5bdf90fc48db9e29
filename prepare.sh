#!/bin/bash
# Called by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied the AARs to target/aar*.
# 1) unpack each AAR, 2) put its classes.jar contents into target/classes (main) / target/test-classes (test AARs),
# 3) run aapt over app + AAR resources -> R.java for every package + resources apk, 4) write Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target; X=$T/aar-x; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=(); PKGS=()
for f in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  d=$X/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
  out=$T/classes; [[ $f == */aar-test/* ]] && out=$T/test-classes
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  [[ $f == */aar-test/* ]] && continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
# make aapt2-era resources digestible for aapt 1 (API 29 framework):
rm -rf "$X"/*/res/*-v3[0-9] "$X"/*/res/*-v3[0-9]-*   # API 30+ overrides: need a newer framework-res
V=$(ls "$X"/*/res/values*/*.xml)
sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\b#\2#g|p' $V > "$X/macros.sed"  # <macro>: inline
sed -i -E -f "$X/macros.sed" -e '/<macro /d' \
  -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g' \
  -e '/android:lStar/d' $V
N=$(ls "$X"/*/res/*/*.xml | grep -v /res/values)   # layouts, drawables, colors...: macros + forward @id refs
sed -i -E -f "$X/macros.sed" -e 's/"@id\//"@+id\//g' $N
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$GEN" -F "$T/resources.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (dropped above): alias it to the app-level lStar slot
find "$GEN" -name R.java | xargs sed -i -E 's/^( *)public static int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static int ColorStateListItem_android_lStar = \2;/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=de.jl.notificationlog
P
