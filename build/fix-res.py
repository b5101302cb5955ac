#!/usr/bin/env python3
"""Rewrites unpacked AAR resources (target/aar-res) into the forms that Debian's aapt (API 29) reads:
<id> tags as <item type="id">, aapt2 <macro>s inlined where they are used, attrs named twice in one
declare-styleable kept once (framework ones without a format), ids in layouts declared where
they are first used, android:lStar (API 31) left out, and
percentages in dimens (which aapt refuses) given as 16dp."""
import os, re, sys
root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
macros = {}
macro_re = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
for p in files:
    s = open(p, encoding="utf-8").read()
    for m in macro_re.finditer(s):
        macros[m.group(1)] = m.group(2).strip()
def fix_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
        if a and a.group(1).startswith("android:"):
            line = re.sub(r'\s*format="[^"]*"', "", line)
        if a and "/>" in line:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        out.append(line)
    return "\n".join(out)
for p in files:
    s = open(p, encoding="utf-8").read()
    t = macro_re.sub("", s)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', fix_styleable, t, flags=re.S)
    t = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', t)
    t = re.sub(r'(<dimen name="[^"]+">)\d+%(</dimen>)', r'\g<1>16dp\2', t)
    if os.sep + "layout" in p:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
