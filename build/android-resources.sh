#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of the AAR libraries on the class
# paths (main AARs into target/classes, test-only AARs into target/test-classes) and compiles the
# app's resources with the libraries' ones through aapt into R.java and target/resources.ap_.
set -euo pipefail
T=${BUILD_DIR:-target}
A=$T/aar
X=$T/aar-x
mkdir -p "$T/classes" "$T/test-classes" "$T/tmp" "$T/generated-sources/r" "$X"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # $1 = aar, $2 = classes folder; prints the unzipped folder
  local x="$X/${1#$A/*/}"
  x="${x%.aar}"
  if [ ! -d "$x" ]; then mkdir -p "$x" && unzip -qo "$1" -d "$x"; fi
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x "META-INF/*" -d "$2" 2>/dev/null || true; fi
  done
  echo "$x"
}

res=()
pkgs=(app)
while read -r aar; do
  x=$(unpack "$aar" "$T/classes")
  if [ -d "$x/res" ]; then res+=(-S "$x/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
done < <(find "$A/main" -name '*.aar' | sort)

if [ -d "$A/test" ]; then
  while read -r aar; do
    if [ ! -f "$A/main/${aar#$A/test/}" ]; then unpack "$aar" "$T/test-classes" > /dev/null; fi
  done < <(find "$A/test" -name '*.aar' | sort)
fi

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
