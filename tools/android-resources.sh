#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and runs Debian's aapt once: it writes R.java for the app
# and for every library package with resources, and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar" "$T/assets" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
IFS=':' read -r -a aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  a="${aar#*/repository/}"; dir="$T/aar/${a//\//_}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; }
    done
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$T/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$T/resources.ap_"
