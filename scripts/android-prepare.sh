#!/bin/sh
# Android build steps that Maven has no plugin for; run by maven-antrun-plugin in the
# generate-sources phase (see pom.xml), after maven-dependency-plugin has copied the AAR
# dependencies to target/aars/main (compile+runtime scope) and target/aars/test (all scopes).
#
#  1. unzip classes.jar, libs/*.jar, res/, AndroidManifest.xml, R.txt of each AAR
#     into target/aars/x/<group.artifact-version>/ (once per AAR);
#  2. extract the jars of main AARs into target/classes (on the compile and test class paths),
#     those of test-only AARs into target/test-classes (test class path only);
#  3. make the libraries' res/ digestible for Debian's aapt (v1, API 29 framework):
#     <id name="x"/> -> <item type="id" name="x"/>, drop android:lStar (API 31);
#  4. aapt package: src/main/AndroidManifest.xml + src/main/res (ids pinned by
#     res/values/public.xml) + every library's res -> target/resources.ap_, and R.java for the
#     app and every library package;
#  5. check that the hand-written src/main/java/.../R.java agrees with aapt's ids;
#  6. javac the libraries' R.java into target/classes (AARs ship no R classes: Gradle makes them);
#  7. link src/main/java less the files named in left-out.txt into target/src-main, the source
#     root that kotlinc and javac read (errors name target/src-main/X for src/main/java/X).
#
# Needs: sh, unzip, javac, aapt and /usr/share/android-framework-res/framework-res.apk
#   (Debian/Ubuntu: apt-get install -y aapt android-framework-res unzip).
# usage: android-prepare.sh <basedir> <target dir> <app package> <aapt> <framework-res.apk> <java release>
set -eu
BASE=$1; TARGET=$2; APP_PKG=$3; AAPT=$4; FRAMEWORK=$5; RELEASE=$6
AARS=$TARGET/aars; X=$AARS/x; CLASSES=$TARGET/classes; TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/aapt-r
MANIFEST=$BASE/src/main/AndroidManifest.xml; RES=$BASE/src/main/res

command -v unzip >/dev/null || { echo "android-prepare: unzip not found (apt-get install -y unzip)" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "android-prepare: $AAPT not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prepare: $FRAMEWORK not found (apt-get install -y android-framework-res)" >&2; exit 1; }

# 1 + 2 + 3: per AAR, once
mkdir -p "$X" "$CLASSES" "$TEST_CLASSES"
for aar in "$AARS"/main/*.aar "$AARS"/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$X/$name
  [ -d "$d" ] && continue
  case $aar in "$AARS"/main/*) dest=$CLASSES ;; *) dest=$TEST_CLASSES ;; esac
  rm -rf "$d.tmp"; mkdir -p "$d.tmp"
  # exit code 11 = some pattern matched nothing (no libs/, no res/ ...)
  unzip -qo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d.tmp" 2>/dev/null || [ $? -eq 11 ]
  for jar in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'module-info.class' 'META-INF/versions/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$d.tmp/res" ]; then
    find "$d.tmp/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
      -e 's#android:lStar="[^"]*"##g' {} +
  fi
  mv "$d.tmp" "$d"
done

# 4: aapt package. Library res dirs are overlays (--auto-add-overlay); the app's res comes first.
set -- -S "$RES"
PKGS=""
for d in "$X"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS="$PKGS:$p"
  fi
done
rm -rf "$GEN"; mkdir -p "$GEN"
if [ -n "$PKGS" ]; then set -- "$@" --extra-packages "${PKGS#:}"; fi
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" -J "$GEN" -F "$TARGET/resources.ap_" "$@"

# 5: the hand-written R.java must match what aapt assigned (ids pinned by res/values/public.xml)
APP_DIR=$(echo "$APP_PKG" | tr . /)
HAND=$BASE/src/main/java/$APP_DIR/R.java
if [ -f "$HAND" ]; then
  norm() { tr -d ' \t' < "$1" | sed -n 's/^publicstatic\(final\)\{0,1\}int\([A-Za-z0-9_]*\)=\(0x[0-9a-fA-F]*\);.*/\2=\3/p' | sort; }
  norm "$HAND" > "$TARGET/r-hand.txt"; norm "$GEN/$APP_DIR/R.java" > "$TARGET/r-aapt.txt"
  missing=$(comm -23 "$TARGET/r-hand.txt" "$TARGET/r-aapt.txt")
  if [ -n "$missing" ]; then
    echo "android-prepare: R.java ids that aapt did not assign (fix res/values/public.xml or R.java):" >&2
    echo "$missing" >&2; exit 1
  fi
fi
rm -f "$GEN/$APP_DIR/R.java"   # the hand-written R.java is compiled instead

# 6: compile the library R classes
find "$GEN" -name R.java > "$TARGET/aapt-r-sources.txt"
if [ -s "$TARGET/aapt-r-sources.txt" ]; then
  javac -nowarn --release "$RELEASE" -d "$CLASSES" @"$TARGET/aapt-r-sources.txt"
fi

# 7: the source root less the left-out files (left-out.txt: a path from the repo root a line, # comments)
SRC=$TARGET/src-main
rm -rf "$SRC"; mkdir -p "$SRC"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/left-out.txt" | sed '/^$/d' | sort -u > "$TARGET/left-out.sorted"
(cd "$BASE" && find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort) \
  | comm -23 - "$TARGET/left-out.sorted" | while read -r f; do
  d=$SRC/$(dirname "${f#src/main/java/}"); mkdir -p "$d"; ln -s "$BASE/$f" "$d/"
done
