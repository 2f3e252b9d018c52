#!/usr/bin/env python3
"""Rewrites libraries' unpacked res/ folders (copies under target/aars) so that Debian's aapt v1 links them
against its API 29 framework-res.apk. aapt2-era constructs become their aapt v1 forms:
  <macro> definitions are inlined and dropped; <id name=".."/> becomes <item type="id" .../>;
  framework attributes redefined with a format in a styleable lose the format; fraction dimens become
  <item type="dimen">; forward @id/ references in layouts become @+id/.
With --framework DUMP (`aapt dump resources` of the -I apk), what the framework lacks is dealt with:
  folders qualified for API 30 and up are removed (the fallbacks apply, as on an API 29 device);
  a framework attribute that a styleable names and the framework lacks becomes a local attribute
  android_X (same R field name and slot); any other element or xml attribute naming a missing
  framework resource is dropped.
Usage: sanitize-res.py [--framework DUMP] [--report FILE] RES_DIR...
"""
import os, re, shutil, sys

args = sys.argv[1:]
framework = report_file = None
if args[:1] == ['--framework']:
    framework, args = args[1], args[2:]
if args[:1] == ['--report']:
    report_file, args = args[1], args[2:]
report = []

def files(res):
    for d in sorted(os.listdir(res)):
        p = os.path.join(res, d)
        if os.path.isdir(p):
            for f in sorted(os.listdir(p)):
                if f.endswith('.xml'):
                    yield d, os.path.join(p, f)

def read(p):
    with open(p, encoding='utf-8') as f:
        return f.read()

def write(p, s):
    with open(p, 'w', encoding='utf-8') as f:
        f.write(s)

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
present = None
if framework:
    present = set()
    for line in open(framework, encoding='utf-8', errors='replace'):
        m = re.search(r'spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):', line)
        if m:
            present.add(m.group(1) + '/' + m.group(2))

def missing(kind, name):
    return present is not None and (kind + '/' + name) not in present

local_attrs = set()
first_res = None
for res in args:
    if not os.path.isdir(res):
        continue
    first_res = first_res or res
    if present is not None:
        for d in sorted(os.listdir(res)):
            m = re.search(r'-v(\d+)$', d)
            if m and int(m.group(1)) > 29:
                shutil.rmtree(os.path.join(res, d))
                report.append(f'{res}/{d}: removed (API {m.group(1)})')
    macros = {}
    for d, p in files(res):
        if d.startswith('values'):
            for n, v in MACRO.findall(read(p)):
                macros[n] = v.strip()
    def inline(s, depth=0):
        return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: inline(macros[m.group(1)], depth + 1), s) if depth < 20 else s
    for d, p in files(res):
        s = o = read(p)
        if macros:
            s = inline(MACRO.sub('', s))
        if d.startswith('values'):
            s = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
            s = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<dimen(\s+name="[^"]+")\s*>([^<]*%)</dimen>', r'<item type="dimen"\1>\2</item>', s)
            if present is not None:
                def styleable_attr(m):
                    name = m.group(1)
                    if not missing('attr', name):
                        return m.group(0)
                    local_attrs.add(name)
                    report.append(f'{p}: android:{name} -> android_{name}')
                    return f'<attr name="android_{name}"'
                s = re.sub(r'<attr\s+name="android:([^"]+)"', styleable_attr, s)
                def element(m):
                    body = m.group(0)
                    for kind, name in re.findall(r'@android:([a-z]+)/([A-Za-z0-9_.]+)', body):
                        if missing(kind, name):
                            report.append(f'{p}: dropped {body.strip()[:80]}')
                            return ''
                    m2 = re.match(r'\s*<item\s+name="android:([^"]+)"', body)
                    if m2 and missing('attr', m2.group(1)):
                        report.append(f'{p}: dropped {body.strip()[:80]}')
                        return ''
                    return body
                s = re.sub(r'[ \t]*<item\b[^>]*?(/>|>[^<]*</item>)|[ \t]*<(color|dimen|string|integer|bool|drawable)\b[^>]*>[^<]*</\2>', element, s)
        else:
            s = s.replace('="@id/', '="@+id/')
            if present is not None:
                refs = [(k, n) for k, n in re.findall(r'@android:([a-z]+)/([A-Za-z0-9_.]+)', s) if missing(k, n)]
                if refs:
                    os.remove(p)
                    report.append(f'{p}: removed (references @android:{refs[0][0]}/{refs[0][1]})')
                    continue
                def xml_attr(m):
                    if missing('attr', m.group(1)):
                        report.append(f'{p}: dropped android:{m.group(1)}')
                        return ''
                    return m.group(0)
                s = re.sub(r'\s+android:([A-Za-z]+)="[^"]*"', xml_attr, s)
        if s != o:
            write(p, s)
if local_attrs and first_res:
    os.makedirs(os.path.join(first_res, 'values'), exist_ok=True)
    write(os.path.join(first_res, 'values', 'sanitize-local-attrs.xml'),
          '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
              f'  <attr name="android_{n}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>\n'
              for n in sorted(local_attrs)) + '</resources>\n')
if report_file:
    write(report_file, '\n'.join(report) + '\n')
