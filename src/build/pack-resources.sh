#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on javac's and surefire's class path, packs the resources with Debian's aapt
# into resources.ap_ and tells Robolectric where the manifest and that resource APK are.
# Usage: pack-resources.sh <project dir> <framework-res.apk>
set -e
base=$1
framework_res=$2
mkdir -p classes test-classes/com/android/tools tmp generated-sources/r
for kind in main test; do
  out=classes; if [ $kind = test ]; then out=test-classes; fi
  for aar in aar/$kind/*.aar; do
    dir=aar/$kind/$(basename $aar .aar); rm -rf $dir; unzip -qo $aar -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do if [ -f $jar ]; then unzip -qo $jar -x 'META-INF/*' -d $out; fi; done
  done
done
res=''
for dir in aar/main/*/res; do
  case $dir in *savedstate-*|*lifecycle-runtime-*|*lifecycle-viewmodel-*) ;; *) res="$res -S $dir";; esac
done
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml -I $framework_res -S $base/src/main/res $res -J generated-sources/r --custom-package androidx.appcompat --extra-packages androidx.appcompat.resources:androidx.cardview:androidx.core:androidx.fragment:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.norbetia.bolas_azules_macro_botao_trick\n' $base/src/main/AndroidManifest.xml $PWD/resources.ap_ > test-classes/com/android/tools/test_config.properties
