#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars onto the class path and makes R with Debian's aapt:
# one R for the app and one for every library with resources.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
base=$(pwd)
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/aar target/classes target/generated-sources/r
res_args=() pkgs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -qq -o "$j" -d target/classes -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]  # 11: no META-INF to leave out
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
mkdir -p target/classes/com/android/tools
{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$base/target/resources.ap_"
  [ -d src/main/assets ] && echo "android_merged_assets=$base/src/main/assets"
} > target/classes/com/android/tools/test_config.properties

# The JVM hosts file that points the backend's host names at the stand-in in tests.
echo "${STUB_IP:-127.0.0.1} backend.example api.service.example" > target/hosts

# The backend stand-in's self-signed HTTPS key and the trust store the app's JVM uses in tests
# (made at build time, never committed).
keys=target/stub-keys
if [ ! -f $keys/trust.p12 ]; then
  mkdir -p $keys
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
    -ext SAN=dns:backend.example,dns:api.service.example,dns:localhost,ip:127.0.0.1 \
    -keystore $keys/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore $keys/server.p12 -storepass changeit -file $keys/stub.crt >/dev/null 2>&1
  keytool -importcert -alias stub -file $keys/stub.crt -keystore $keys/trust.p12 -storetype PKCS12 \
    -storepass changeit -noprompt >/dev/null 2>&1
fi
