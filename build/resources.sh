#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to TARGET/aar, puts their classes on the
# class path, links the app's and the libraries' resources with Debian's aapt (R and the .ap_),
# writes Robolectric's test_config.properties, and makes the stand-in sites' certificate.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # unpack AAR DIR: the AAR into DIR, its classes into the output folder CLASSES
    rm -rf "$2" && mkdir -p "$2" && (cd "$2" && jar xf "$1")
    if [ -f "$2/classes.jar" ]; then (cd "$3" && jar xf "$2/classes.jar"); fi
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir="$target/aar/x/$(basename "$aar" .aar)"
    unpack "$aar" "$dir" "$target/classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 rejects <id name="x"/> in values files.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    unpack "$aar" "$target/aar/x/$(basename "$aar" .aar)" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=video.tech.videodownloader.hdvideodownload
EOF

# The stand-in sites' certificate, for their three host names, and a trust store holding it.
sites="$target/sites"
if [ ! -f "$sites/truststore.p12" ]; then
    mkdir -p "$sites"
    keytool -genkeypair -alias sites -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.tiktok.com \
        -ext SAN=dns:www.tiktok.com,dns:vm.tiktok.com,dns:www.instagram.com \
        -keystore "$sites/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias sites -keystore "$sites/keystore.p12" -storepass changeit -file "$sites/sites.crt"
    keytool -importcert -noprompt -alias sites -file "$sites/sites.crt" \
        -keystore "$sites/truststore.p12" -storetype PKCS12 -storepass changeit
fi
