#!/bin/sh
set -e
d=target/dependency c=target/classes g=target/gen
mvn -q dependency:copy-dependencies
mkdir -p $c $g
for a in $d/*.aar; do unzip -po $a classes.jar > $g/c.jar && unzip -qo $g/c.jar -d $c; done
aidl -Isrc/main/aidl -o$g src/main/aidl/com/galbero/vna/ISurfaceAidlInterface.aidl
aapt package -f -m -J $g -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
javac -cp "$d/*" -d $c $(find $g -name '*.java')
mvn test
