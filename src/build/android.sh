#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied, puts their classes on the class
# path and, in main mode, runs Debian's aapt to make R.java and the resource package for Robolectric.
# args: mode(main|test) basedir builddir classesdir framework-res.apk [extra R packages, ':'-separated]
set -euo pipefail
mode=$1 base=$2 build=$3 classes=$4 framework=$5 extra=${6:-}
aars="$build/aar-files/$mode" work="$build/aar/$mode"
rm -rf "$work"; mkdir -p "$work" "$classes"
res_args=() asset_args=() pkgs=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar) dir="$work/$name"
  unzip -q -o "$aar" -d "$dir"; rm -rf "$dir/jni"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  # androidx resources clash with the support library's: their classes and R only
  [[ "$name" =~ ^androidx\. ]] && res_only=no || res_only=yes
  if [ "$res_only" = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then asset_args+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ "$mode" = main ] || exit 0
gen="$build/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
[ -d "$base/src/main/res" ] && res_args=(-S "$base/src/main/res" "${res_args[@]}")
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets" "${asset_args[@]}")
[ -n "$extra" ] && pkgs+=(${extra//:/ })
list=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  "${asset_args[@]}" -I "$framework" -J "$gen" -F "$build/resources.ap_" ${list:+--extra-packages "$list"}
