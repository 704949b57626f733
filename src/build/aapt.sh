#!/usr/bin/env bash
# Build step (exec-maven-plugin, phase generate-sources): unpacks each AAR that copy-dependencies put in
# target/aar onto the class path (target/classes), compiles the app's res/ with the AARs' res/ by Debian's
# aapt into R classes and target/resources.ap_, and writes the test config through which Robolectric reads them.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/../.."
base=$(pwd)
t=$base/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/generated-test-resources/robolectric/com/android/tools" "$t/aar-unpacked"
res_args=(); packages=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
packages+=(com.melnonor.viewbguilib)  # ButtonBgUi reads its styleable from its own package
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors -m \
  -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_"
cat > "$t/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.kf.ttjsq
PROPS
