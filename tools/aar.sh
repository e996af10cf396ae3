#!/usr/bin/env bash
# Puts the build's AARs to use: jetifies those built against the support library, unzips them, lists their
# jars for the class paths (target/aar.properties), runs Debian's aapt to make R and the resource apk, and
# writes Robolectric's test_config.properties.  Usage: aar.sh BASEDIR TARGETDIR
set -euo pipefail
BASE=$1
T=$2
cd "$BASE"
mkdir -p "$T/aar" "$T/aar-jetified" "$T/empty-assets" \
  "$T/generated-test-resources/com/android/tools"

# Maven's list: "   group:artifact:aar:version:scope" in resolution order
mapfile -t ROWS < <(grep -E '^\s+[^ ]+:[^ ]+:aar:' "$T/aar-order.txt" | sed -E 's/^\s+//; s/ .*//' || true)

MAIN_JARS=()
TEST_JARS=()
RES_DIRS=()
PACKAGES=()
TO_JETIFY=()
ROW_AAR=()
for row in "${ROWS[@]}"; do
  IFS=: read -r group artifact _type version scope <<<"$row"
  rel="${group//.//}/$artifact/$version"
  aar="$T/aar-files/$rel/$artifact-$version.aar"
  if [[ $group != androidx.* ]] && unzip -p "$aar" classes.jar > "$T/tmp-classes.jar" 2>/dev/null && \
     unzip -p "$T/tmp-classes.jar" > "$T/tmp-classes.bin" 2>/dev/null && grep -qa 'Landroid/support/' "$T/tmp-classes.bin"; then
    out="$T/aar-jetified/$artifact-$version.aar"
    [[ -f $out ]] || TO_JETIFY+=("$aar" "$out")
    aar=$out
  fi
  ROW_AAR+=("$aar|$rel|$scope")
done
rm -f "$T/tmp-classes.jar" "$T/tmp-classes.bin"
if ((${#TO_JETIFY[@]})); then
  java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${TO_JETIFY[@]}"
fi

for entry in "${ROW_AAR[@]}"; do
  IFS='|' read -r aar rel scope <<<"$entry"
  dir="$T/aar/$rel"
  if [[ ! -f $dir/.unzipped ]]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1: no format= on redeclared android: attributes inside library styleables
    if [[ -d $dir/res/values ]]; then
      sed -i -E 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/; s/(<attr) format="[^"]*"( name="android:[^"]*")/\1\2/' "$dir"/res/values/*.xml
    fi
    touch "$dir/.unzipped"
  fi
  jars=()
  [[ -f $dir/classes.jar ]] && jars+=("$dir/classes.jar")
  for j in "$dir"/libs/*.jar; do [[ -f $j ]] && jars+=("$j"); done
  if [[ $scope == test ]]; then TEST_JARS+=("${jars[@]}"); else MAIN_JARS+=("${jars[@]}"); fi
  [[ -d $dir/res ]] && RES_DIRS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ -n $pkg && $pkg != com.garlania.huoxing ]] && PACKAGES+=("$pkg")
done

printf '%s\n' "${RES_DIRS[@]}" > "$T/aapt-res.txt"
printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: - > "$T/aapt-packages.txt"
ASSETS=$T/empty-assets
[[ -d $BASE/src/main/assets ]] && ASSETS=$BASE/src/main/assets
rm -rf "$T/generated-sources/r"
bash "$BASE/tools/aapt.sh" "$BASE" "$T" "$T/generated-sources/r" "$T/resources.ap_"

join() { local IFS=$1; shift; echo "$*"; }
{
  echo "aar.classpath=$(join : "${MAIN_JARS[@]}")"
  echo "aar.test.classpath=$(join : "${MAIN_JARS[@]}" "${TEST_JARS[@]}")"
  echo "aar.test.classpath.commas=$(join , "${MAIN_JARS[@]}" "${TEST_JARS[@]}")"
} > "$T/aar.properties"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=com.garlania.huoxing
PROPS
