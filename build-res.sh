#!/usr/bin/env bash
# Android step of the plain-Maven/Robolectric build (called by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied the AARs to <build>/aars/<artifactId>.aar
# and <build>/test-aars/<artifactId>.aar).
#
#  - installs Debian's aapt + android-framework-res (+ unzip) if missing (root + apt-get only)
#  - unzips every AAR to <dir>/<artifactId>/
#  - extracts every main AAR's classes.jar into <outputDirectory> (= target/classes), which is on
#    javac's class path and on surefire's test class path
#  - patches library res/ for aapt v1 (once, right after unzipping)
#  - links app res + every AAR res/ against framework-res.apk (API 29)
#      -> <build>/generated-sources/r/**/R.java  (app package + one R per library package)
#      -> <build>/resources.ap_                  (used by Robolectric via test_config.properties)
#      -> <build>/R.txt
#
# usage: build-res.sh <project.basedir> <project.build.directory> <project.build.outputDirectory>
set -euo pipefail

BASEDIR=${1:?project basedir}
TARGET=${2:?build directory}
CLASSES=${3:?output directory}
AARS="$TARGET/aars"
TEST_AARS="$TARGET/test-aars"
GEN="$TARGET/generated-sources/r"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"

# --- 0. tools -------------------------------------------------------------------------------
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "[build-res] installing aapt android-framework-res unzip with apt-get" >&2
    apt-get update -qq >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >&2
  else
    echo "[build-res] need aapt, unzip and $FRAMEWORK_RES: apt-get install aapt android-framework-res unzip" >&2
    exit 1
  fi
fi

# --- 1. unzip the AARs copied by maven-dependency-plugin, patch their res/ for aapt v1 -------
#  aapt v1 only understands what AAPT1-era tooling produced:
#  a) <id name="x"/> (aapt2 syntax)                  -> <item type="id" name="x"/>
#  b) format="..." on an android: attr in a styleable -> dropped ("already defined" in aapt1)
#  c) forward references @id/x in layouts (aapt2 ok) -> @+id/x
for aar in "$AARS"/*.aar "$TEST_AARS"/*.aar; do
  [ -f "$aar" ] || continue
  dir="${aar%.aar}"
  [ -f "$dir/.unzipped" ] && [ "$dir/.unzipped" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.unzipped"
done

# --- 2. AAR classes -> target/classes ------------------------------------------------------
mkdir -p "$CLASSES"
for jar in "$AARS"/*/classes.jar; do
  stamp="${jar%/classes.jar}/.extracted"
  [ -f "$stamp" ] && [ "$stamp" -nt "$jar" ] && continue
  unzip -qo "$jar" -d "$CLASSES"
  touch "$stamp"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# --- 3. aapt package: app R.java (all symbols), R.txt with the final ids, resources.ap_ ---------
# (skipped when the stamp of the last complete run is newer than manifest, res, assets, AARs, script)
STAMP="$TARGET/build-res.stamp"
ASSETS="$BASEDIR/src/main/assets"
if [ -f "$STAMP" ] && [ -z "$(find "$MANIFEST" "$BASEDIR/src/main/res" $( [ -d "$ASSETS" ] && echo "$ASSETS" ) \
      "$AARS"/*/.unzipped "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "[build-res] resources up to date"
  exit 0
fi
rm -f "$STAMP"
args=(-S "$BASEDIR/src/main/res")   # app first: it overrides libraries
nres=0
for dir in "$AARS"/*/; do
  [ -d "${dir}res" ] && args+=(-S "${dir}res") && nres=$((nres + 1))
done
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")

rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"

# --- 4. one R class per library package (what AGP does for non-namespaced AARs): the symbols of
#        the library's own R.txt, with the ids/indices aapt just assigned in the app's R.txt -------
n=0
for dir in "$AARS"/*/; do
  [ -s "${dir}R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n1)
  out="$GEN/${pkg//.//}/R.java"
  [ -f "$out" ] && continue          # the app package, or a package already generated
  mkdir -p "$(dirname "$out")"
  awk 'FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
       ($2 " " $3) in val && !seen[$2 " " $3]++ {
         printf "%s\t    public static final %s %s = %s;\n", $2, $1, $3, val[$2 " " $3] }' \
      "$TARGET/R.txt" "${dir}R.txt" | sort -t "$(printf '\t')" -k1,1 -s |
  awk -F '\t' -v pkg="$pkg" '
       BEGIN { printf "/* generated by build-res.sh from R.txt */\npackage %s;\n\npublic final class R {\n  private R() {}\n", pkg }
       $1 != cls { if (cls != "") print "  }"; cls = $1; printf "  public static final class %s {\n    private %s() {}\n", cls, cls }
       { print $2 }
       END { if (cls != "") print "  }"; print "}" }' > "$out"
  n=$((n + 1))
done

# --- 5. com.appsflyer.R, which app.theme.ThemeStyleables names: the app's table under that package
mkdir -p "$GEN/com/appsflyer"
sed 's/^package com\.miravan\.proxy;/package com.appsflyer;/' "$GEN/com/miravan/proxy/R.java" > "$GEN/com/appsflyer/R.java"

touch "$STAMP"
echo "[build-res] aapt linked app + $nres library res dirs; R.java for the app and $n library packages"
