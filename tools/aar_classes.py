#!/usr/bin/env python3
"""Unpacks the classes.jar of every AAR in a folder into one class folder.

usage: aar_classes.py aar-dir classes-dir

Maven puts no AAR on a class path; the build copies the AAR dependencies to aar-dir and this
puts their classes where javac and the tests find them.
"""
import io
import os
import sys
import zipfile

aar_dir, out_dir = sys.argv[1:3]
for name in sorted(os.listdir(aar_dir)):
    if name.endswith(".aar"):
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            if "classes.jar" in aar.namelist():
                zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))).extractall(out_dir)
