#!/bin/bash
# Unpacks the aars that Maven copied into target/aar (and target/aar-test), puts their classes on the
# class path, links the app's and the aars' resources with Debian's aapt into target/resources.ap_,
# writes R (com.mshoaib.photocollage.R plus a thin R for each aar package) and the config Robolectric
# reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
APP_R_PACKAGE=com.mshoaib.photocollage
rm -rf "$T/aar-unpacked" "$GEN"
mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$T/aar-unpacked"

unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" != $T/aar ] && [ -e $T/aar/$(basename "$aar") ] && continue
    local dir=$T/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$2" || [ $? -eq 11 ] # 11: no manifest; META-INF keeps the Kotlin module files
    done
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes

# aapt v1 (Android 10) cannot read three things in newer aars' res: rewrite the unpacked copies.
RES_ARGS=()
FORWARD_IDS=$T/aar-unpacked/forward-ids/values
mkdir -p "$FORWARD_IDS"
{
  echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' $T/aar-unpacked/*/res 2>/dev/null | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$FORWARD_IDS/forward_ids.xml"
for res in $T/aar-unpacked/*/res; do
  [ -d "$res" ] || continue
  find "$res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z]+") format="[a-z|]+"#\1#g' \
    -e 's#<attr format="[a-z|]+" (name="android:[A-Za-z]+")#<attr \1#g'
  RES_ARGS+=(-S "$res")
done
RES_ARGS+=(-S "$(dirname "$FORWARD_IDS")")

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --custom-package $APP_R_PACKAGE \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F $T/resources.ap_

# Library code reads its own package's R: a thin subclass of each inner class of the app's R.
APP_R=$GEN/${APP_R_PACKAGE//.//}/R.java
sed -i 's/public static final class/public static class/' "$APP_R"
for dir in $T/aar-unpacked/*/; do
  [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$pkg" = "$APP_R_PACKAGE" ] && continue
  out=$GEN/${pkg//.//}/R.java
  [ -e "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $(awk '{print $2}' "$dir/R.txt" | sort -u); do
      grep -q "public static class $type " "$APP_R" &&
        echo "  public static final class $type extends $APP_R_PACKAGE.R.$type {}"
    done
    echo "}"
  } > "$out"
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_R_PACKAGE
EOF
