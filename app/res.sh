#!/bin/sh
# Links the app's resources with the libraries' default resources: R.java for the app and every library
# package, and resources.ap_ (with the assets) for Robolectric.
set -e
cd "$(dirname "$0")"
src=../src/main
out=target/res; rm -rf $out; mkdir -p $out/libres target/generated-sources/r
pk=""; dirs=""
for d in ../libs/target/aars/*.aar.d; do
  [ -d "$d/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  n=$(basename "$d" .aar.d); mkdir -p "$out/libres/$n"
  for r in "$d"/res/*; do
    [ -e "$r" ] || continue
    q=$(basename "$r")
    case "$q" in *-v3[0-9]*|*-v2[6-9]*) continue;; esac
    case "$q" in values-*) case "$q" in values-v*|values-night*) ;; *) continue;; esac;; esac
    cp -r "$r" "$out/libres/$n/"
  done
  find "$out/libres/$n" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
  [ -n "$p" ] && pk="$pk:$p"; dirs="$dirs -S $out/libres/$n"
done
mkdir -p target/manifest
# Robolectric reads the manifest merged with ui-test-manifest's, which declares the activity Compose tests host screens in.
sed 's|</application>|  <activity android:name="androidx.activity.ComponentActivity" android:exported="true"/>\n  </application>|' $src/AndroidManifest.xml > target/manifest/AndroidManifest.xml
assets=""; [ -d $src/assets ] && assets="-A $src/assets"
aapt package -f -m --auto-add-overlay --extra-packages "${pk#:}" -M target/manifest/AndroidManifest.xml -S $src/res $dirs $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/target/manifest/AndroidManifest.xml
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_assets=$(cd $src && pwd)/assets
android_custom_package=xyz.belrovia.app
P
