#!/usr/bin/env python3
"""Writes values/public.xml into a copy of res/: every resource that res/ defines under a name that a given
R class holds keeps the given id (aapt honours sparse <public> ids). Ids that layouts declare with @+id get an
<item type="id"> definition too, so that they can be public.  Usage: public_ids.py RES_DIR R_FILE..."""
import os, re, sys
from xml.etree import ElementTree as ET

res, rfiles = sys.argv[1], sys.argv[2:]
given = {}
for f in rfiles:
    cls = None
    for line in open(f, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and cls and cls != 'styleable':
            given.setdefault(cls, {}).setdefault(m.group(1), int(m.group(2), 0))

defined = {}
xml_names = {}
ids = set()
FILE_TYPES = ('drawable', 'layout', 'xml', 'raw', 'anim', 'animator', 'color', 'menu', 'mipmap', 'interpolator')
for d in sorted(os.listdir(res)):
    path = os.path.join(res, d)
    kind = d.split('-')[0]
    for fn in sorted(os.listdir(path)):
        full = os.path.join(path, fn)
        if kind in FILE_TYPES:
            defined.setdefault(kind, set()).add(fn.split('.')[0])
        if not fn.endswith('.xml'):
            continue
        text = open(full, encoding='utf-8').read()
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != 'values' or fn == 'public.xml':
            continue
        for el in ET.fromstring(text):
            name = el.get('name')
            tag = el.tag
            if tag == 'item' and el.get('type'):
                tag = el.get('type')
            tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
            if tag == 'id':
                ids.add(name)
            elif tag:
                defined.setdefault(tag, set()).add(name.replace('.', '_'))
                xml_names[(tag, name.replace('.', '_'))] = name
            if el.tag == 'declare-styleable':
                for attr in el.findall('attr'):
                    if not attr.get('name').startswith('android:'):
                        defined.setdefault('attr', set()).add(attr.get('name'))
defined.setdefault('id', set()).update(ids)

out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for name in sorted(ids):
    out.append('    <item type="id" name="%s"/>' % name)
for kind in sorted(defined):
    for name in sorted(defined[kind]):
        value = given.get(kind, {}).get(name)
        if value is not None:
            xml_name = xml_names.get((kind, name), name)
            out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, xml_name, value))
out.append('</resources>')
os.makedirs(os.path.join(res, 'values'), exist_ok=True)
open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
