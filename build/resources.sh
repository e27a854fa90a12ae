#!/usr/bin/env bash
# Packages src/main/res and the manifest with Debian's aapt and writes R: the app's, each library package's
# that the code names, and the support AARs'. The given R classes keep their ids through values/public.xml.
# Run by Maven in generate-sources; needs `apt-get install aapt android-framework-res`.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="${TARGET_DIR:-$base/target}"
framework=/usr/share/android-framework-res/framework-res.apk
main_java="$base/src/main/java"
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "aapt or framework-res.apk missing: installing Debian's aapt and android-framework-res" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  [ -d "$target/aar/$name" ] || { mkdir -p "$target/aar/$name" && unzip -qo "$file" -d "$target/aar/$name"; }
done

# the AARs' classes go into the build (monitor, a test library, goes on the test class path alone)
mkdir -p "$target/classes"
for aar in "$target"/aar/*/; do
  name=$(basename "$aar")
  case "$name" in *monitor) continue;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar")
  done
done

# res/ with public.xml beside it
rm -rf "$target/res"
mkdir -p "$target/res"
cp -r "$base/src/main/res/." "$target/res/"
python3 "$base/build/public_ids.py" "$target/res" \
  "$main_java/com/qualerel/diary/R.java" \
  "$main_java/com/bralerix/lianlianpay/R.java" \
  "$main_java/com/qualerel/lib/picasso/R.java" \
  "$main_java/com/qualerel/security/R.java"

packages=com.qualerel.lib.serv:com.bralerix.lianlianpay:com.qualerel.lib.picasso:com.qualerel.database:com.qualerel.net
packages=$packages:com.qualerel.netframe:com.qualerel.security:com.qualerel.yyblink
overlays=()
for aar in "$target"/aar/*/; do
  case "$(basename "$aar")" in *monitor) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && overlays+=(-S "$aar/res")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "${MANIFEST:-$base/src/main/AndroidManifest.xml}" -S "$target/res" "${overlays[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"

# aapt's R classes are compiled here, apart from the sources (the given R files of the same names stay out of the compile)
find "$target/generated-sources/r" -name R.java > "$target/r-files.txt"
javac -nowarn -encoding UTF-8 -proc:none -d "$target/classes" @"$target/r-files.txt"
