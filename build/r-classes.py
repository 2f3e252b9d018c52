#!/usr/bin/env python3
"""Writes the R classes: the app's R.java made by aapt (comments stripped) and, for every library whose
R.txt is not empty, <its package>/R.java with only the symbols of its R.txt, at the app's final ids.
Symbols that the final table lacks are left out.
Usage: r-classes.py AAPT_R_DIR AARS_DIR OUT_DIR
"""
import os, re, sys

aapt_r, aars, out = sys.argv[1:4]
app_r = [os.path.join(d, f) for d, _, fs in os.walk(aapt_r) for f in fs if f == 'R.java'][0]
src = re.sub(r'/\*.*?\*/', '', open(app_r, encoding='utf-8').read(), flags=re.S)
src = '\n'.join(l for l in src.splitlines() if l.strip())
pkg = re.search(r'^package ([\w.]+);', src, re.M).group(1)
os.makedirs(os.path.join(out, *pkg.split('.')), exist_ok=True)
open(os.path.join(out, *pkg.split('.'), 'R.java'), 'w', encoding='utf-8').write(src + '\n')

values = {}  # (type, name) -> java initializer
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
    kind, body = m.group(1), m.group(2)
    for f in re.finditer(r'public static final (int(?:\[\])?) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', body):
        values[(kind, f.group(2))] = (f.group(1), ' '.join(f.group(3).split()))

missing = 0
for lib in sorted(os.listdir(aars)):
    rtxt = os.path.join(aars, lib, 'R.txt')
    man = os.path.join(aars, lib, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0 or not os.path.isfile(man):
        continue
    lpkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    if lpkg == pkg:
        continue
    classes = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) < 3:
            continue
        kind, name = parts[1], parts[2]
        if (kind, name) in values:
            classes.setdefault(kind, {})[name] = values[(kind, name)]
        else:
            missing += 1
    path = os.path.join(out, *lpkg.split('.'))
    os.makedirs(path, exist_ok=True)
    old = open(os.path.join(path, 'R.java'), encoding='utf-8').read() if os.path.isfile(os.path.join(path, 'R.java')) else ''
    # two libraries may share a package: merge their symbols
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', old, re.S):
        for f in re.finditer(r'public static final (int(?:\[\])?) (\w+) = (.*?);\n', m.group(2)):
            classes.setdefault(m.group(1), {})[f.group(2)] = (f.group(1), f.group(3))
    with open(os.path.join(path, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(f'package {lpkg};\n\npublic final class R {{\n')
        for kind in sorted(classes):
            f.write(f'    public static final class {kind} {{\n')
            for name in sorted(classes[kind]):
                t, v = classes[kind][name]
                f.write(f'        public static final {t} {name} = {v};\n')
            f.write('    }\n')
        f.write('}\n')
if missing:
    print(f'r-classes.py: {missing} symbols of libraries\' R.txt are not in the app\'s R (left out)')
