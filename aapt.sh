#!/bin/sh
# Maven generate-sources step (exec-maven-plugin, cwd = project dir). Needs Debian's aapt,
# android-framework-res, unzip and protobuf-compiler. Input: target/aar/*.aar.
# Output: the AARs' classes in target/classes; R.java for the app and each AAR package in
# target/generated-sources/r; MsgProtobuf in target/generated-sources/proto; the compiled
# resources and binary manifest in target/resources.ap_ (for Robolectric).
set -eu
T=target
rm -rf $T/aar/x
mkdir -p $T/aar/x $T/classes $T/generated-sources/r $T/generated-sources/proto
S="" P=""
for f in $T/aar/*.aar; do
  d=$T/aar/x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
X=""; if [ -n "$P" ]; then X="--extra-packages ${P#:}"; fi
# no --non-constant-id: R.id.* must be constants for `switch (v.getId()) { case R.id.x: }`
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk $X \
  -J $T/generated-sources/r -F $T/resources.ap_
protoc --proto_path=src/main/proto --java_out=$T/generated-sources/proto src/main/proto/*.proto
