#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes into
# target/classes, their res/ into target/aar-res), then compiles the app's and the AARs' resources
# with Debian's aapt into target/resources.ap_ and R.java files, and tells Robolectric where they are.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/aar" "$target/aar-res" "$target/generated-sources/r" \
  "$target/test-classes/com/android/tools"

packages=()
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*'); fi
      # Kotlin finds an AAR's top-level functions (such as viewModelScope) through its module file.
      if [ -f "$jar" ]; then (cd "$target/classes" && unzip -qo "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); fi
    done
    if [ -d "$dir/res" ]; then
      rm -rf "$target/aar-res/$name" && cp -r "$dir/res" "$target/aar-res/$name"
      # aapt v1 reads neither <id name="x"/> in values, nor the API 31 attribute android:lStar,
      # nor a new format given to a framework attribute.
      grep -rl --include='*.xml' -e '<id name=' -e 'android:lStar' -e 'format="[^"]*" name="android:' \
        "$target/aar-res/$name" 2>/dev/null | xargs -r sed -i -E -e '/android:lStar/d' \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' || true
      # nor an id that a layout names before it defines it.
      find "$target/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$target/aar-res/$name" ] && [ -n "$(ls -A "$target/aar-res/$name")" ]; then
    res_args+=(-S "$target/aar-res/$name")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

# Every package whose R the code imports gets one, unless the tree holds that R itself.
app=com.evteria.smart
for src in "$base/src/main/java" "$base/stubs"; do
  [ -d "$src" ] || continue
  while read -r pkg; do
    if [ "$pkg" != "$app" ] && [ ! -f "$src/${pkg//.//}/R.java" ]; then packages+=("$pkg"); fi
  done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R(;|$)' "$src" | sed -E 's/^import //; s/\.R;?$//' | sort -u)
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$app" | paste -sd: -)

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
