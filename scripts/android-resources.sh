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
  done < <({ grep -rhoE '^import [a-zA-Z0-9_.]+\.R(;|$)' "$src" | sed -E 's/^import //; s/\.R;?$//' || true
             # and every R named by its full name (com.x.y.R.string.z)
             grep -rhoE '\bcom\.[a-z0-9_.]+\.R\.[a-z]+\.' "$src" | sed -E 's/\.R\.[a-z]+\.$//' || true; } | sort -u)
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$app" | paste -sd: -)

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
package_resources() {
  aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "$@" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
}
package_resources

# The tree's own R.java files carry literal ids (from the app's first build), which the code and
# its layouts rely on. Each resource they name that the build defines keeps that id: a public.xml,
# written from those R.java files for the names the first pass defined, fixes it in a second pass.
public_res="$target/public-res"
rm -rf "$public_res" && mkdir -p "$public_res/values"
{
  aapt dump resources "$target/resources.ap_" \
    | sed -nE 's/^ +spec resource 0x[0-9a-f]+ [^:]+:([a-z-]+)\/([^:]+): .*/defined \1 \2/p'
  find "$base/src/main/java" "$base/stubs" -name R.java -print0 2>/dev/null | xargs -0 -r awk '
    /static final class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6)
      if (type == "ViewId") type = "id" }  # some trees name their view ids class ViewId
    /static (final )?int [A-Za-z0-9_]+ = [0-9]+;/ {
      sub(/.*static (final )?int /, ""); sub(/;.*/, ""); split($0, kv, / = /); print "tree", type, kv[1], kv[2] }'
} | awk '
  $1 == "defined" { key = $2 " " $3; gsub(/\./, "_", key); real[key] = $3; next }
  # aapt keeps type 1 for attr: an id of another type with that type byte cannot be kept
  $1 == "tree" && ($2 " " $3) in real && (int($4 / 65536) % 256 != 1 || $2 == "attr") && !(($2 " " $3) in done) && !(($2 " " $4) in taken) {
    done[$2 " " $3] = 1; taken[$2 " " $4] = 1
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $2, real[$2 " " $3], $4
    # aapt checks public names before it reads the "@+id/" of layouts: declare those ids here.
    if ($2 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $3 }
  BEGIN { print "<resources>" } END { print "</resources>" }' > "$public_res/values/public.xml"
if [ "$(wc -l < "$public_res/values/public.xml")" -gt 2 ]; then
  rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
  package_resources -S "$public_res"
fi
# The android:lStar rows dropped above leave androidx.core's colour state list reader without
# ColorStateListItem_android_lStar: it reads the same value from the library's own lStar attribute.
grep -rl --include=R.java 'int ColorStateListItem_lStar' "$target/generated-sources/r" | xargs -r sed -i -E \
  's#^(\s*public static )(final )?int ColorStateListItem_lStar( = [^;]*;)#&\n\1\2int ColorStateListItem_android_lStar\3#'

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
