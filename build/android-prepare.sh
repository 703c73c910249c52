#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, links the app's resources with
# the AARs' resources through Debian's aapt (R classes + the resource APK that Robolectric loads),
# copies the sources that are in the build, and writes Robolectric's test_config.properties.
# Env: TARGET_DIR AAR_DIR APP_PACKAGE APP_MANIFEST APP_RES FRAMEWORK_RES EXTRA_R_PACKAGES SRC_DIR OUT_LIST BASE_DIR
set -euo pipefail
cd "$BASE_DIR"
unpacked="$AAR_DIR/unpacked"
stamp=$(md5sum "$0" | cut -c1-8) # a changed script unpacks anew
mkdir -p "$unpacked" "$TARGET_DIR/classes" "$TARGET_DIR/test-classes"

unpack() { # $1 = aar path, $2 = class output dir; echoes the unpack dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)-$(echo -n "$aar" | md5sum | cut -c1-8)
  dir="$unpacked/$name"
  if [ "$(cat "$dir/.done" 2>/dev/null)" != "$stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' 'module-info.class'
    # Kotlin finds a library's top-level functions (bundleOf, isVisible...) through its META-INF/*.kotlin_module
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' 'module-info.class'; done
    if [ -d "$dir/res" ]; then
      # aapt v1: no format= on android: attrs, no aapt2-only <id/> tags, declare forward ids from R.txt
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/(<attr name="android:[A-Za-z]+")[^/>]*format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' \
        -e 's/<id name="([^"]+)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
      if [ -s "$dir/R.txt" ]; then
        mkdir -p "$dir/res/values"
        cat "$dir"/res/values*/*.xml | grep -oE '<item [^>]*type="id"[^>]*>' | grep -oE 'name="[^"]+"' | cut -d'"' -f2 | sort -u > "$dir/declared.txt" || true
        { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
          awk '$2=="id"{print $3}' "$dir/R.txt" | sort -u | comm -23 - "$dir/declared.txt" | sed 's/.*/<item type="id" name="&"\/>/'
          echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
      fi
    fi
    echo "$stamp" > "$dir/.done"
  fi
  echo "$dir"
}

res_args=(); packages=()
while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$TARGET_DIR/classes")
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  elif [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done < <(tr ':' '\n' < "$AAR_DIR/main-aars.txt")
# test-only AARs go to test-classes
comm -13 <(tr ':' '\n' < "$AAR_DIR/main-aars.txt" | sort) <(tr ':' '\n' < "$AAR_DIR/all-aars.txt" | sort) | while read -r aar; do
  [ -n "$aar" ] && unpack "$aar" "$TARGET_DIR/test-classes" > /dev/null
done
find "$TARGET_DIR/classes" "$TARGET_DIR/test-classes" -maxdepth 1 -name module-info.class -delete
rm -rf "$TARGET_DIR/classes/META-INF/versions"

# android-extra.apk: post-API-29 framework attrs that AndroidX reads (lStar), pinned to their public ids
extra="$AAR_DIR/android-extra.apk"
if [ ! -f "$extra" ]; then
  aapt package -f -x -M build/android-extra/AndroidManifest.xml -S build/android-extra/res \
    -I "$FRAMEWORK_RES" -F "$extra" 2>&1 | grep -vE 'entry count inconsistent|^ResourceType W' || true
fi

gen="$TARGET_DIR/generated-sources/aapt"
rm -rf "$gen" "$TARGET_DIR/resources.ap_"; mkdir -p "$gen" # a failed link leaves no old APK behind
extra_pkgs=$(printf '%s\n' "${packages[@]}" ${EXTRA_R_PACKAGES//:/ } | grep -v "^$APP_PACKAGE\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$APP_MANIFEST" -S "$APP_RES" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -I "$extra" --extra-packages "$extra_pkgs" -J "$gen" -F "$TARGET_DIR/resources.ap_" 2>&1 \
  | grep -vE 'entry count inconsistent|^ResourceType W' || true
[ -f "$TARGET_DIR/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# the sources in the build: src/main/java less the paths of the out-of-build list
src="$TARGET_DIR/build-src"
rm -rf "$src"; mkdir -p "$src"
(cd "$SRC_DIR" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$TARGET_DIR/all-src.txt"
grep -vE '^\s*(#|$)' "$OUT_LIST" | sed 's/[[:space:]]*$//' | sort -u > "$TARGET_DIR/out-src.txt" || true
comm -23 "$TARGET_DIR/all-src.txt" "$TARGET_DIR/out-src.txt" > "$TARGET_DIR/in-src.txt"
tar -C "$SRC_DIR" -cf - -T "$TARGET_DIR/in-src.txt" | tar -C "$src" -xf -
# library stand-ins (stubs/lib) compile with the app
[ -d "$BASE_DIR/stubs/lib" ] && cp -r "$BASE_DIR/stubs/lib/." "$src/"

mkdir -p "$TARGET_DIR/test-classes/com/android/tools"
cat > "$TARGET_DIR/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE_DIR/$APP_MANIFEST
android_resource_apk=$TARGET_DIR/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
