#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes
# into target/classes, and runs aapt over the app's and the AARs' resources: it writes the
# R classes into target/generated-sources/r and links target/resources.ap_ for Robolectric.
set -e
target="$1"; framework="$2"
cd "$target/.."
mkdir -p "$target/classes" "$target/generated-sources/r"
resdirs=(); packages=(ticketnew.android.commonui ticketnew.android.user ticketnew.android.business)
for aar in "$target"/aar/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    (cd "$target/classes" && jar xf "$dir/classes.jar" && for j in "$dir"/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; true)
    touch "$dir/.unpacked"
  fi
  # androidx.core repeats the support library's resources under the same names; only its
  # classes are needed (FlexboxLayout calls its ViewCompat).
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
rm -f "$target/classes/META-INF/MANIFEST.MF"
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
