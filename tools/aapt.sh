#!/usr/bin/env bash
# Explode AARs copied by maven-dependency-plugin, put their classes on the class path (target/classes,
# target/test-classes), compile app res + all AAR res with aapt1 -> R.java for app + every library
# package, and resources.ap_ (with the assets) + test_config.properties for Robolectric.
set -euo pipefail
base="$1"; t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
uz() { unzip -qqo "$@" >/dev/null 2>&1 || [ $? -eq 11 ]; }   # 11 = a pattern matched nothing: fine
explode() {  # $1 = dir with *.aar (from dependency:copy-dependencies), $2 = classes output dir, $3 = dir to skip dupes of
  local f d j
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    [ -n "${3:-}" ] && [ -e "$3/$(basename "$f")" ] && continue
    d="${f%.aar}"
    [ -d "$d" ] && continue
    mkdir -p "$d" "$2"
    uz "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d"
    # aapt2-only syntax in AAR values -> aapt1 syntax
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      # resources for API >= 30 may use framework names that API-29 framework-res lacks: drop them
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
      # API 31 attribute unknown to API-29 framework-res: drop it from XML files
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#android:lStar="[^"]*"##g' {} +
      # aapt1 rejects forward references to ids not yet declared: declare them on use
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    # META-INF/*.kotlin_module lets kotlinc find top-level functions (e.g. core-ktx's updatePadding)
    if [ -f "$d/classes.jar" ]; then uz "$d/classes.jar" -x 'META-INF/*' -d "$2"; uz "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$2"; fi
    for j in "$d"/libs/*.jar; do
      if [ -e "$j" ]; then uz "$j" -x 'META-INF/*' -d "$2"; fi
    done
  done
  return 0
}
explode "$t/aars" "$t/classes"
explode "$t/test-aars" "$t/test-classes" "$t/aars"

python3 "$base/tools/expand-macros.py" "$base/src/main/res" "$t"/aars/*/res
args=(-S "$base/src/main/res")
app_pkg=com.telvitix.akwizz
app_extra=de.zalvatra.app:de.zalvatra.ads   # app-side packages that need a full R (':'-separated)
pkgs=()
for d in "$t"/aars/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
mkdir -p "$t/generated-sources/r" "$t/aapt"
# Assets: src/main/assets plus the machine's CA bundle (Debian's ca-certificates) as cacert.pem
rm -rf "$t/assets"; mkdir -p "$t/assets"
cp -r "$base/src/main/assets/." "$t/assets/"
cp /etc/ssl/certs/ca-certificates.crt "$t/assets/cacert.pem"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${args[@]}" -A "$t/assets" \
  -J "$t/generated-sources/r" --extra-packages "$app_extra" \
  -F "$t/aapt/resources.ap_"
# Library packages: AAR bytecode reads e.g. androidx/appcompat/R$attr.x with getstatic, which the JVM
# also resolves through superclasses. So instead of 40+ full copies of R (110 MB of source, ~20 s of
# javac) give each library package an R whose nested classes extend the app's (made non-final).
appR="$t/generated-sources/r/${app_pkg//.//}/R.java"
sed -i 's/public static final class /public static class /' "$appR"
kinds=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app_pkg" ] && continue
  case ":$app_extra:" in *":$p:"*) continue;; esac
  mkdir -p "$t/generated-sources/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app_pkg.R.$k {}"; done
    echo "}"; } > "$t/generated-sources/r/${p//.//}/R.java"
done
# Robolectric (binary resources mode) reads this from the test class path
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=com.telvitix.akwizz
PROPS
