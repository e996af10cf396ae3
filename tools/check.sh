#!/usr/bin/env bash
# Compiles every source of the app and of stubs/sdk, with no excludes, against R made afresh from the
# current res, into a temporary folder, and prints javac's errors (or aapt's). Changes nothing in target/.
# Needs `mvn -B generate-sources` run once before.  Usage: tools/check.sh [ERRORS_FILE]
set -uo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT
bash tools/aapt.sh "$PWD" "$T" "$TMP/r" || exit 1
find src/main/java stubs/sdk/java "$TMP/r" -name '*.java' > "$TMP/sources"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$TMP/out" -cp "$(cat "$T/javac-main.cp")" @"$TMP/sources" \
  > "$TMP/errors" 2>&1
status=$?
if [[ -n ${1:-} ]]; then cp "$TMP/errors" "$1"; else cat "$TMP/errors"; fi
exit $status
