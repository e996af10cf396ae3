#!/usr/bin/env bash
# Runs Debian's aapt on the app's res and the AARs' res that aar.sh listed: R classes into JAVA_OUT, and
# the resource apk when APK is given.  Usage: aapt.sh BASEDIR TARGETDIR JAVA_OUT [APK]
set -euo pipefail
BASE=$1
T=$2
OUT=$3
APK=${4:-}
mapfile -t RES_DIRS < "$T/aapt-res.txt"
IDS=$(mktemp -d)
mkdir -p "$IDS/values" "$OUT"
# aapt v1: every @id/x that a res file names is declared once, in a values file of its own
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '"@id/[A-Za-z0-9_]+"' "$BASE/src/main/res" "${RES_DIRS[@]/#-S/}" 2>/dev/null | sed -E 's/"@id\/(.*)"/\1/' | sort -u |
    sed -E 's/(.*)/  <item type="id" name="\1"\/>/' || true
  echo '</resources>'
} > "$IDS/values/aapt-ids.xml"
ASSETS=$T/empty-assets
[[ -d $BASE/src/main/assets ]] && ASSETS=$BASE/src/main/assets
APP_RES=()
[[ -d $BASE/src/main/res ]] && APP_RES=(-S "$BASE/src/main/res")
PACK=()
[[ -n $APK ]] && PACK=(-F "$APK")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  "${APP_RES[@]}" "${RES_DIRS[@]}" -S "$IDS" -A "$ASSETS" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.garlania.huoxing --extra-packages "$(cat "$T/aapt-packages.txt")" -J "$OUT" "${PACK[@]}"
rm -rf "$IDS"
