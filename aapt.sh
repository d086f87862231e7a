set -e
R=$1 T=target C=target/classes E=com.launch.core:com.zycx.video S=
shift
mkdir -p $C $T/r $T/aar
for x in ${*//[\[\],]/}; do
  IFS=: read g a t v s <<< $x
  [ $t = aar ] || continue
  d=$T/aar/$a
  unzip -qo $R/${g//.//}/$a/$v/$a-$v.aar -d $d
  unzip -qo $d/classes.jar -d $C
  [ -d $d/res ] && S="$S -S $d/res" E=$E:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find $T/aar -path '*/values*.xml' -exec sed -i 's/<id name/<item type="id" name/' {} +
aapt p -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages $E -J $T/r -F $T/res.apk
javac -d $C $(find $T/r -name R.java)
