# Unpacks the support AARs into target/classes and makes R with Debian's aapt (see README.md).
set -e
T=target; S=""; P=""
mkdir -p $T/aarx $T/classes $T/generated-sources/r
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); mkdir -p $T/aarx/$n
  (cd $T/aarx/$n && unzip -qo ../../../$a)
  [ -f $T/aarx/$n/classes.jar ] && (cd $T/classes && unzip -qo ../aarx/$n/classes.jar)
  [ -d $T/aarx/$n/res ] && S="$S -S $T/aarx/$n/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aarx/$n/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages ${P#:}
