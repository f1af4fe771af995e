#!/bin/sh -e
npm ci
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve 'target/[artifact]-[revision].[ext]'
cd target
capacitor=../node_modules/@capacitor/android/capacitor/src/main
for aar in *.aar; do
    unzip -qo $aar -d ${aar%.aar}
done
for resources in */res $capacitor/res ../src/main/res; do
    aapt2 compile --dir $resources -o $((count += 1)).zip
done
packages=$(sed -En 's/.*package="([^"]*)".*/\1/p' */AndroidManifest.xml | tr '\n' :)
aapt2 link -o app.apk -I android-all-*.jar --manifest ../src/main/AndroidManifest.xml *.zip \
    -A $capacitor/assets -A ../src/main/assets --java gen --extra-packages ${packages}com.getcapacitor.android
rm gen/ai/calralin/zenithmedfound/R.java
classpath=$(ls *.jar */classes.jar | tr '\n' :)
javac -d classes -cp $classpath $(find ../src $capacitor/java gen -name '*.java')
java -cp classes:../src/test/resources:$classpath org.junit.runner.JUnitCore ai.calralin.zenithmedfound.MainActivityTest
