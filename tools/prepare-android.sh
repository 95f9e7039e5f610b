#!/usr/bin/env bash
# Runs in generate-sources: puts each AAR's classes on the class path (Maven puts no AAR there),
# rewrites Glide 3's android.support.v4 references to androidx, and has Debian's aapt make R for the
# app and every AAR's package, plus the resource package and test_config.properties that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/android" "$T/generated-sources/r"

res_args=() packages=()
unpack() { # $1 = aar folder, $2 = class output
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        x="$T/aar-x/$(basename "$aar" .aar)"
        if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
            rm -rf "$x" && mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
            [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$2"
            for lib in "$x"/libs/*.jar; do [ -e "$lib" ] && unzip -q -o "$lib" -d "$2"; done
            touch "$x"
        fi
        if [ "$2" = "$T/classes" ]; then
            [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res_args+=(-S "$x/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
            [ -n "$pkg" ] && packages+=("$pkg")
        fi
    done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

# Glide 3.7.0 was built against android.support.v4: rewrite it to the androidx names.
glide="$T/jetify/glide-3.7.0.jar"
if [ ! -f "$T/jetify/.done" ] || [ "$glide" -nt "$T/jetify/.done" ]; then
    java -cp "$T/jetify/asm-9.7.1.jar:$T/jetify/asm-commons-9.7.1.jar" tools/Jetify.java "$glide" "$T/classes"
    touch "$T/jetify/.done"
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/android/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.dorronor.shbstaff
PROPS
