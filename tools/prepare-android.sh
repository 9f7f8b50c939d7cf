#!/usr/bin/env bash
# Unpacks the AARs Maven copied (classes into target/classes, res into aapt), then runs Debian's aapt once:
# target/resources.ap_ for Robolectric and the R classes of the app, its libraries and the AARs that read theirs.
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}; OWN_PKGS=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
DEPS=$BUILD/aar-deps; X=$BUILD/aar-x; CLASSES=$BUILD/classes; RGEN=$BUILD/generated-sources/r
rm -rf "$X" "$RGEN"; mkdir -p "$X" "$CLASSES" "$RGEN"
S_ARGS=(); PKGS=()
shopt -s nullglob
for aar in "$DEPS"/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"   # keep META-INF/*.kotlin_module (kotlinc needs them)
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # R only for packages whose classes use it; grep -F: a bare R$ would be a regex anchor; no grep -q under pipefail (SIGPIPE)
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a -F -c "${pkg//.//}/R\$" >/dev/null; then
    PKGS+=("$pkg")
  fi
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g'
    find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g'
    S_ARGS+=(-S "$d/res")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" ${OWN_PKGS//:/ } | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$RGEN" -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${S_ARGS[@]}" -I "$FRAMEWORK" -F "$BUILD/resources.ap_"
# src/main/java/androidx/drawerlayout/R$styleable.java is the R$styleable that drawerlayout's classes read:
# drop the generated nested class of the same binary name.
DR=$RGEN/androidx/drawerlayout/R.java
if [ -f "$DR" ]; then
  awk '/^    public static final class styleable \{/{skip=1} skip&&/^    \}/{skip=0; next} !skip' "$DR" > "$DR.tmp" && mv "$DR.tmp" "$DR"
fi
