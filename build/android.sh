#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt.
# Run by exec-maven-plugin in generate-sources, from the project folder; $1 is framework-res.apk.
set -euo pipefail
framework_res=$1
target=target
repo=${MAVEN_REPO:-$HOME/.m2/repository}

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

res_args=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/aars" "$target/assets"

unpack() { # aar, classes folder
    local aar=$1 dest=$2
    # a folder named with the group too: two AARs may share a file name
    local dir="$target/aars/$(dirname "${aar#"$repo"/}" | tr '/' '.')"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$dest"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest"
    done
    echo "$dir"
}

runtime=$(split "$target/aars-runtime.txt")
for aar in $runtime; do
    dir=$(unpack "$aar" "$target/classes")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in $(split "$target/aars-test.txt"); do
    grep -qxF "$aar" <<< "$runtime" || unpack "$aar" "$target/test-classes" > /dev/null
done

[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" -A "$target/assets" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
