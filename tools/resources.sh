#!/bin/sh
# Compiles the app's resources together with every unpacked AAR's (Debian's aapt v1, linked against
# Debian's framework-res.apk): one R class per package under target/generated-sources/r and the
# resources APK target/resources.ap_ that Robolectric reads (src/main/resources/.../test_config.properties).
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
gen=target/generated-sources/r
rm -rf "$gen" target/aar-res
mkdir -p "$gen" target/aar-res
sources=""
packages=""
for dir in target/aar/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "target/aar-res/$name"
  # aapt v1 does not know a top-level <id name="x"/>.
  find "target/aar-res/$name" -path '*/values*' -name '*.xml' \
    -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
  sources="$sources -S target/aar-res/$name"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $sources \
  --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F target/resources.ap_
