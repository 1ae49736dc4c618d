#!/bin/bash
# Unpacks the AARs Maven resolved (target/aars.txt), gathers their classes in target/aar-classes,
# makes R and target/resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars $T/aar-classes && mkdir -p $T/aars $T/aar-classes $T/generated-sources/r
res=() pkgs=()
i=0
for aar in $( (cat $T/aars.txt; echo) | tr ':' '\n'); do
  [ -n "$aar" ] || continue
  i=$((i+1)); d=$T/aars/$i
  unzip -q -o "$aar" -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/aar-classes
  done
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.oblevia.umbrella
PROPS
