#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (run by Maven at generate-sources, argument: the
# build folder). It puts each AAR's classes.jar onto the classpath (the build's classes folder),
# writes R.java for the app and for every R package that the code or an AAR names, the resource
# apk, and com/android/tools/test_config.properties, through which Robolectric finds that apk.
set -euo pipefail
target=$1
top=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code names besides the app's own.
packages=(com.mobile.android.celtics com.example.verticalvideo com.dalbenex.dalbenex.fanaticswebview
  com.dranotix.presencesdk com.dranotix.pres.sdk.v1 com.twitter.sdk.android)

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/aars"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
for file in "$target"/aar-files/*.aar; do
  aar=$target/aars/$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
  # Kotlin finds an AAR's top-level functions (e.g. lifecycleScope) through its .kotlin_module file.
  [ -f "$aar/classes.jar" ] && { unzip -qo "$aar/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
  [ -f "$aar/AndroidManifest.xml" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt 1 reads <id name="…"/> only in the <item type="id"> form.
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$aar/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.belravel.nba.mobileapp | sort -u | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" "${assets[@]}" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$top/src/main/assets
android_custom_package=com.belravel.nba.mobileapp
PROPS
