#!/usr/bin/env bash
# Unpacks every AAR that Maven copied into target/aar (classes into target/classes, res beside it)
# and builds R plus target/resources.ap_ with Debian's aapt.
set -e
cd target/aar
S=; P=
for a in *.aar; do
  d=${a%.aar}; mkdir -p "$d"
  unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d ../classes
  if [ -d "$d/res" ]; then
    S="$S -S target/aar/$d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cd ../..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "${P#:}"
