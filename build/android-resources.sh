#!/usr/bin/env bash
# Android resources and AAR classes for the Maven build (run by maven-antrun-plugin in generate-sources):
#  - unzips the AARs that maven-dependency-plugin copied to target/aar-files/{main,test};
#  - puts their classes.jar and libs/*.jar on the class paths (target/classes, target/test-classes);
#  - rewrites the libraries' res/ for Debian's aapt v1 and its API 29 framework (build/sanitize-res.py);
#  - links src/main/res and the libraries' res with aapt into target/resources.ap_ (what Robolectric reads)
#    and writes R.java for the app and for every library package (build/r-classes.py).
# Usage: build/android-resources.sh AAPT FRAMEWORK_APK
set -euo pipefail
aapt=$1; framework=$2
t=target
stamp=$t/android-resources.stamp
inputs=$( (ls -l --time-style=+%s $t/aar-files/*/*.aar; find src/main/res src/main/AndroidManifest.xml build -type f -printf '%p %T@\n' | sort) | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f $t/resources.ap_ ]; then
  echo "android-resources.sh: up to date"; exit 0
fi
for kind in main test; do
  dups=$(ls $t/aar-files/$kind 2>/dev/null | sed -E 's/-[0-9][^-]*(-[a-z0-9]+)*\.aar$//' | sort | uniq -d)
  [ -z "$dups" ] || { echo "several versions of: $dups: run mvn clean" >&2; exit 1; }
done
rm -rf $t/aars $t/aapt-r $t/generated-sources/r
for kind in main test; do
  classes=$t/classes; [ $kind = test ] && classes=$t/test-classes
  mkdir -p $classes
  for aar in $t/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aars/$kind/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d $classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'module-info.class' 'META-INF/versions/*' 2>/dev/null
    done
  done
done
libres=()
for d in $t/aars/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && libres+=("${d%/}/res")
done
$aapt dump resources "$framework" > $t/framework-resources.txt
python3 build/sanitize-res.py --framework $t/framework-resources.txt --report $t/sanitize-res-report.txt "${libres[@]}"
assets=()
rm -rf $t/merged-assets
for d in $t/aars/main/*/assets src/main/assets; do  # aapt takes one assets folder: merge them
  [ -d "$d" ] && mkdir -p $t/merged-assets && cp -r "$d"/. $t/merged-assets/ && assets=(-A $t/merged-assets)
done
sargs=(-S src/main/res)
for r in "${libres[@]}"; do sargs+=(-S "$r"); done
mkdir -p $t/aapt-r
$aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${sargs[@]}" \
  -I "$framework" "${assets[@]}" -J $t/aapt-r -F $t/resources.ap_
python3 build/r-classes.py $t/aapt-r $t/aars/main $t/generated-sources/r
echo "$inputs" > "$stamp"
