#!/usr/bin/env bash
# Makes R.java for the app and for every unpacked AAR package, and the resource package
# (resources, manifest and assets) that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
libs=() packages=()
for d in target/aar/x/*/; do
  [ -d "$d/res" ] && libs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && packages+=("$p")
done
assets=() odd=()
if [ -d src/main/assets ]; then
  # aapt refuses asset names outside ASCII (json/剪辑教学技巧.json): it skips them, and jar adds
  # them afterwards with the zip UTF-8 name flag (Robolectric reads unflagged names as Latin-1).
  ignore='!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~'
  while IFS= read -r f; do odd+=("$f"); ignore+=":!${f##*/}"; done \
    < <(cd src/main && find assets -type f | LC_ALL=C grep '[^ -~]' || true)
  assets=(-A src/main/assets --ignore-assets "$ignore")
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
[ ${#odd[@]} -eq 0 ] || (cd src/main && jar uMf ../../target/resources.ap_ "${odd[@]}")
