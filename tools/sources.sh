#!/usr/bin/env bash
# The build compiles src/main/java less the files that excluded-sources.txt lists (one path per line,
# relative to src/main/java, then "#" and the reason). This links the rest into target/src, which is
# the source directory that kotlinc and javac read.
set -euo pipefail
base="$1"; out="$base/target/src"
rm -rf "$out"; mkdir -p "$out"
cd "$base/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort > "$base/target/all-sources.txt"
sed -e 's/[[:space:]]*#.*$//' -e '/^[[:space:]]*$/d' "$base/excluded-sources.txt" | sort -u > "$base/target/excluded.txt"
comm -23 "$base/target/all-sources.txt" "$base/target/excluded.txt" | while IFS= read -r f; do
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$out/$f"
done
