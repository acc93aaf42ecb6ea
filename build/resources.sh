#!/usr/bin/env bash
# Links src/main/res with the AAR libraries' resources by Debian's aapt into target/resources.ap_, keeping the ids of the
# committed R.java (pinned by a public.xml made from it), generates the libraries' R classes, and unpacks each AAR's
# classes.jar into target/classes (Maven puts no AAR on a class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
RJAVA=src/main/java/com/mx/lanvebex/R.java
rm -rf "$T/res-app" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r"
cp -r src/main/res "$T/res-app"

libs=() pkgs=()
for a in "$T"/aar/*.aar; do
    d=${a%.aar}
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # This aapt rejects <id name="x"/>.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
    libs+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# Pin every shipped resource at its R.java id. This aapt always puts attr at type 0x01, so R.attr stays unpinned.
values=$(cat "$T"/res-app/values*/*.xml)
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    awk '/static final class/ {type = $5} /public static int [a-zA-Z_0-9]+ = [0-9]+;/ {sub(";", "", $6); print type, $4, $6}' "$RJAVA" |
    while read -r type name id; do
        hex=$(printf '0x%08x' "$id")
        case "$type" in
            attr) continue ;;
            id) echo "    <item type=\"id\" name=\"$name\"/>"; res=$name ;;
            layout|mipmap|drawable|anim|raw|xml)
                ls "$T"/res-app/"$type"*/"$name".* >/dev/null 2>&1 || continue; res=$name ;;
            *)
                tag=$type; [ "$type" = array ] && tag='string-array'
                res=$(grep -o "<$tag name=\"${name//_/[._]}\"" <<< "$values" | head -1 | cut -d'"' -f2) || true
                [ -n "$res" ] || continue ;;
        esac
        echo "    <public type=\"$type\" name=\"$res\" id=\"$hex\"/>"
    done
    echo '</resources>'
} > "$T/res-app/values/public.xml"

pkglist=$(IFS=:; echo "${pkgs[*]}")
aapt package -m -f --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S "$T/res-app" "${libs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" -J "$T/generated-sources/r" \
    --extra-packages "$pkglist"
# The committed R.java is the app's R.
rm -f "$T/generated-sources/r/com/mx/lanvebex/R.java" "$T/generated-sources/r/androidx/cardview/R.java"
