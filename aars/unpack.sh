#!/usr/bin/env bash
# Unzips each AAR in $1/aar-files into $1/aars/<name>/ and its classes (classes.jar and
# libs/*.jar) into $1/classes, which the module's jar then holds.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aars"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  [ "$aar" -nt "$dir" ] || continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
  touch "$dir"
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
