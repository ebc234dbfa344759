#!/usr/bin/env python3
"""Writes the public.xml that pins every resource of res/ to the id R.java gives it.

usage: public_xml.py R.java res-dir out-file

R.java stays as the first commit has it, so the compiled resources must carry its numbers.
Every id of R.java is declared (aapt refuses a public id that is not defined); a resource that
R.java does not name gets the next free number of its type.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

r_java, res_dir, out_file = sys.argv[1:4]

ids = {}  # type -> {name: id}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))

VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
               "integer": "integer", "bool": "bool", "string-array": "array", "integer-array": "array",
               "array": "array", "plurals": "plurals", "drawable": "drawable"}
found = {}  # type -> set of resource names (as written in res/)


def add(kind, name):
    found.setdefault(kind, set()).add(name)


for sub in sorted(os.listdir(res_dir)):
    folder = os.path.join(res_dir, sub)
    kind = sub.split("-")[0]
    for file in sorted(os.listdir(folder)):
        path = os.path.join(folder, file)
        if kind == "values":
            for el in ET.parse(path).getroot():
                if el.tag == "declare-styleable":
                    for attr in el.findall("attr"):
                        add("attr", attr.get("name"))
                elif el.tag == "item":
                    add(el.get("type"), el.get("name"))
                elif el.tag in VALUE_TYPES:
                    add(VALUE_TYPES[el.tag], el.get("name"))
            continue
        add(kind, file.split(".")[0])
        if file.endswith(".xml"):
            for name in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()):
                add("id", name)

for name in ids.get("id", {}):
    add("id", name)

type_ids = {kind: (next(iter(names.values())) >> 16) & 0xff for kind, names in ids.items()}
lines = []
for kind in sorted(found):
    if kind not in type_ids:
        type_ids[kind] = max(type_ids.values()) + 1
    known = ids.get(kind, {})
    free = max(known.values(), default=((0x7f << 24) | (type_ids[kind] << 16)) - 1) + 1
    for name in sorted(found[kind]):
        if kind == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        number = known.get(name.replace(".", "_"))
        if number is None:
            number, free = free, free + 1
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, number))

os.makedirs(os.path.dirname(out_file), exist_ok=True)
with open(out_file, "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))
