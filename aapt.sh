#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs, puts their classes on the class path (androidx.test's
# on the test class path) and makes R and the resource apk with Debian's aapt.
set -e
mkdir -p aar r classes test-classes
for a in aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" -d "aar/$n"
  case $n in androidx.test*) d=test-classes ;; *) d=classes ;; esac
  if [ -f "aar/$n/classes.jar" ]; then unzip -qo "aar/$n/classes.jar" -d $d; fi
done
src=../src/main
aapt package -f -m --auto-add-overlay -M $src/AndroidManifest.xml -A $src/assets -S $src/res \
  -S aar/com.android.support.appcompat-v7/res -S aar/com.android.support.support-compat/res \
  -S aar/com.android.support.recyclerview-v7/res -S aar/com.android.support.coordinatorlayout/res \
  -S aar/com.android.support.support-media-compat/res \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.mediacompat \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F launcher.apk
# aapt writes a Manifest.java for the declared permission; the project's own one stays.
find r -name Manifest.java -delete
