#!/bin/bash
# Unpacks every AAR and generates R.java for the app package and for every AAR's package with
# Debian's aapt (apt-get install aapt android-framework-res), plus a resources.ap_ with the same
# resource IDs (for Robolectric's binary resources mode).
# usage: gen-r.sh AAR_FILES_DIR MANIFEST APP_RES_DIR AAR_DIR FRAMEWORK_RES_APK OUT_JAVA_DIR OUT_AP [APP_ASSETS_DIR [EXTRA_PACKAGE...]]
# Assets (the app's and every AAR's assets/) go into OUT_AP: Robolectric's binary mode reads assets from there only.
set -euo pipefail
aar_files=$1; manifest=$2; app_res=$3; aar_dir=$4; framework=$5; out_java=$6; out_ap=$7; app_assets=${8:-}; shift $(( $# < 8 ? $# : 8 ))
command -v aapt >/dev/null || { echo "gen-r.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "gen-r.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$aar_dir"
for f in "$aar_files"/*.aar; do
  d="$aar_dir/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$(realpath "$f")")
  fi
done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res_args=(-S "$app_res")
asset_args=()
if [ -n "$app_assets" ] && [ -d "$app_assets" ]; then asset_args+=(-A "$app_assets"); fi
pkgs=("$@")
for d in "$aar_dir"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "${d}res"); fi
  if [ -d "${d}assets" ] && [ -n "$(ls -A "${d}assets" 2>/dev/null)" ]; then asset_args+=(-A "${d}assets"); fi
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$out_java" "$(dirname "$out_ap")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} -I "$framework" \
  -J "$out_java" -F "$out_ap" ${extra:+--extra-packages "$extra"}
echo "gen-r.sh: R for $app_pkg + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages in $out_java"

