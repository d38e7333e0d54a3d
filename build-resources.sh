#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks each AAR's classes onto the class path (test-only AARs into
# target/test-classes), then one aapt call makes R for the app and the libraries, and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar $t/generated-sources/r
res=''; pkgs=''
for a in $t/aars/all/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n; out=$t/classes
  [ -f $t/aars/main/$n.aar ] || out=$t/test-classes
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi; done
  fi
  [ -f $t/aars/main/$n.aar ] || continue
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res $res \
  --extra-packages "${pkgs#:}" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.hktv.freetv\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
