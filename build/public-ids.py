#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined under src/main/res that the first commit's R
classes (and com.sx.ime.AppResources) hold is pinned to the number the code already holds, so that aapt gives it
that id. View ids that layouts declare with @+id are also declared in values/ids.xml, as aapt needs for a pin.
Attrs and anims are the exception (see below). Run it after adding resources: python3 build/public-ids.py"""
import os, re
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, RES = os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "src/main/res")
ids = {}
for d, _, fs in os.walk(SRC):
    for f in fs:
        if f in ("R.java", "AppResources.java"):
            kind = None
            for line in open(os.path.join(d, f), encoding="utf-8"):
                m = re.match(r"\s*public static (?:final )?class (\w+)", line)
                if m:
                    kind = m.group(1).lower()
                    continue
                m = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(-?\d+);", line)
                if m and kind and kind != "styleable":
                    ids[(kind, m.group(1))] = int(m.group(2))
defined, layout_ids, real = set(), set(), {}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "array": "array", "string-array": "array", "integer-array": "array",
              "attr": "attr", "plurals": "plurals", "drawable": "drawable", "fraction": "fraction"}
for sub in sorted(os.listdir(RES)):
    kind = sub.split("-")[0]
    for f in sorted(os.listdir(os.path.join(RES, sub))):
        path = os.path.join(RES, sub, f)
        text = open(path, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        if kind == "values":
            if f in ("public.xml", "ids.xml"):
                continue
            for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                if tag == "item":
                    t = re.search(r'<item\s[^>]*?name="%s"[^>]*type="(\w+)"|<item\s[^>]*type="(\w+)"[^>]*name="%s"' % (re.escape(name), re.escape(name)), text)
                    if t:
                        defined.add((t.group(1) or t.group(2), name))
                elif tag in VALUE_TAGS and not name.startswith("android:"):
                    key = (VALUE_TAGS[tag], name.replace(".", "_"))
                    real[key] = name
                    defined.add(key)
                elif tag in ("enum", "flag"):
                    defined.add(("id", name))
        else:
            defined.add((kind, f.split(".")[0]))
        layout_ids.update(re.findall(r'"@\+id/(\w+)"', text))
for n in layout_ids:
    defined.add(("id", n))
# Debian's aapt (v1) must give attrs the first type id, which the code's R gives to anim: attrs and anims keep the
# numbers aapt gives them.
pins = sorted((k, real.get((k, n), n), ids[(k, n)]) for (k, n) in defined if (k, n) in ids and k not in ("attr", "anim"))
os.makedirs(os.path.join(RES, "values"), exist_ok=True)
with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by build/public-ids.py: ids that the code already holds. -->\n<resources>\n')
    for k, n, v in pins:
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (k, n, v & 0xffffffff))
    out.write("</resources>\n")
with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by build/public-ids.py: the view ids that layouts declare. -->\n<resources>\n')
    for n in sorted(layout_ids):
        out.write('    <item type="id" name="%s" />\n' % n)
    out.write("</resources>\n")
print("pinned %d of %d defined resources" % (len(pins), len(defined)))
