#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources). $AAR_DIR/main.txt and test.txt (from dependency:build-classpath)
# list the AARs. Unzips them; classes.jar + libs/*.jar -> target/classes (test-only AARs: target/test-classes);
# aapt over app res + all main AARs' res -> R.java for app, $EXTRA_PACKAGES and every library package, plus the
# resources apk for Robolectric; R2.java for $R2_PACKAGES. Needs bash, unzip, aapt, Debian's framework-res.apk.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAR_DIR:?}" "${GEN_DIR:?}" "${RES_APK:?}" "${FRAMEWORK_RES:?}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"; R2_PACKAGES="${R2_PACKAGES:-}"
CLASSES_ONLY="${CLASSES_ONLY:-}"   # ':'-separated AAR artifact ids whose res and manifest are left out
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
command -v aapt >/dev/null || { echo "aapt not found (apt-get install aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { tr '\n' ' ' < "$1" | grep -o '<manifest[^>]*' | grep -o ' package="[^"]*"' | cut -d'"' -f2; }

unpacked=()                   # set by unpack_aars: unpacked dirs, in the order of the list file
unpack_aars() {               # $1 = main|test, $2 = class dir that receives classes.jar + libs/*.jar
  local f dir jar list=()
  unpacked=()
  [ -s "$AAR_DIR/$1.txt" ] && { IFS=':' read -r -a list < "$AAR_DIR/$1.txt" || true; }
  for f in "${list[@]}"; do
    [ -n "$f" ] || continue
    dir="$AAR_DIR/$1/$(printf '%03d' ${#unpacked[@]})-$(basename "$f" .aar)"
    mkdir -p "$dir"
    unzip -qo "$f" -d "$dir"
    case ":$CLASSES_ONLY:" in *":$(basename "$(dirname "$(dirname "$f")")"):"*) rm -rf "$dir/res" "$dir/AndroidManifest.xml";; esac
    # aapt 1 reads <item type="id"> but not the newer <id name=".."/> form
    if [ -d "$dir/res/values" ]; then sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values/*.xml; fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    unpacked+=("$dir")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$GEN_DIR" "$(dirname "$RES_APK")"
rm -rf "$AAR_DIR/main" "$AAR_DIR/test"
unpack_aars test "$TARGET/test-classes"
unpack_aars main "$TARGET/classes"

APP_PACKAGE="$(manifest_package "$MANIFEST")"
res_args=(-S "$BASEDIR/src/main/res")   # aapt: leftmost -S wins, so app res overrides library res,
packages=()                            # and a library's res (listed before its deps) overrides its deps'
IFS=':, ' read -r -a packages <<< "$EXTRA_PACKAGES" || true
for aar in "${unpacked[@]}"; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -f "$aar/AndroidManifest.xml" ]; then packages+=("$(manifest_package "$aar/AndroidManifest.xml")"); fi
done
# unique, non-empty, not the app package, ':'-joined
extra="$(printf '%s\n' "${packages[@]}" | { grep -v -x -F -e "$APP_PACKAGE" -e '' || true; } | sort -u | paste -sd: -)"

asset_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then asset_args=(-A "$BASEDIR/src/main/assets"); fi

rm -f "$RES_APK"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN_DIR" --extra-packages "$extra" -F "$RES_APK"

for pkg in ${R2_PACKAGES//[:,]/ }; do
  dir="$GEN_DIR/${pkg//.//}"
  sed 's/^public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
  grep -q '^public final class R2 {' "$dir/R2.java" || { echo "R2 generation failed for $pkg" >&2; exit 1; }
done
printf 'app=%s\nres dirs=%d\nR packages=%s\n' "$APP_PACKAGE" $(( ${#res_args[@]} / 2 )) "$extra" \
  > "$(dirname "$RES_APK")/aapt-summary.txt"
