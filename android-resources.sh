#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (Maven puts no AAR on a class path): their
# classes go into target/classes, and their resources are linked with the app's by Debian's aapt,
# which writes R for the app and for each AAR package and the resource APK that Robolectric loads.
set -euo pipefail
target=$1
cd "$target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res=()
packages=()
for f in aars/*.aar; do
	d=aar/$(basename "$f" .aar)
	unzip -qo "$f" -d "$d"
	if [ -f "$d/classes.jar" ]; then
		unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
	fi
	if [ -d "$d/res" ]; then
		res+=(-S "$d/res")
	fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
