#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied, puts their classes on the class path
# and makes R (two packages, one resource table) and target/resources.ap_ with Debian's aapt.
set -euo pipefail
aars=$1 rdir=$2 classes=$3 framework=$4
cd "$(dirname "$0")"
res=()
mkdir -p "$classes" "$rdir"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$rdir" -F target/resources.ap_ \
  --extra-packages au.com.fendavel.equineeyeandroid:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.constraintlayout.widget:androidx.recyclerview:androidx.fragment:androidx.swiperefreshlayout:androidx.viewpager:androidx.customview:androidx.coordinatorlayout:androidx.drawerlayout:androidx.vectordrawable:androidx.lifecycle:androidx.activity:androidx.savedstate:com.bumptech.glide
