#!/usr/bin/env bash
# Unpacks the AARs that `mvn initialize` copied to target/aar/files into target/aar/x/<name>,
# and joins their classes (classes.jar and libs/*.jar) into target/aar/aar-classes.jar.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=$PWD/target/aar
[ -f "$aar/aar-classes.jar" ] && [ -z "$(find "$aar/files" -newer "$aar/aar-classes.jar")" ] && exit 0
rm -rf "$aar/x" "$aar/classes"
mkdir -p "$aar/classes"
for f in "$aar"/files/*.aar; do
  d="$aar/x/$(basename "$f" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$aar/classes" && jar xf "$j")
  done
done
# aapt (v1) reads neither <id> tags, a format on a framework attribute nor an id used before it
# is declared: write them its way.
find "$aar/x" -path '*/res/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
find "$aar/x" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
rm -rf "$aar/classes/META-INF"
jar cf "$aar/aar-classes.jar" -C "$aar/classes" .
