#!/usr/bin/env python3
# Used by stage.sh: adds to the excludes file each source file that imports a class or function which is
# declared only in files already listed (so it cannot compile either), until nothing changes.
import os, re, sys
src, exfile = sys.argv[1], sys.argv[2]
ex = set(l.strip() for l in open(exfile) if l.strip())
decl, imports = {}, {}
D = re.compile(r'^(?:public |internal |private |protected |final |abstract |static |open |data |sealed |enum |inline |value |annotation |inner |const |suspend |operator |infix |tailrec |external )*(?:class|interface|object|typealias|fun|val|var|enum|@interface)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)', re.M)
for root, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.kt', '.java')): continue
        p = os.path.join(root, f); rel = os.path.relpath(p, src)
        t = open(p, encoding='utf-8', errors='replace').read()
        m = re.search(r'^package\s+([\w.]+)', t, re.M); pkg = m.group(1) if m else ''
        for n in D.findall(t): decl.setdefault(f'{pkg}.{n}' if pkg else n, set()).add(rel)
        imports[rel] = re.findall(r'^import\s+(?:static\s+)?([\w.]+)', t, re.M)
changed = True
while changed:
    changed = False
    for rel, imps in imports.items():
        if rel in ex: continue
        if any(i in decl and decl[i] <= ex for i in imps):
            ex.add(rel); changed = True
open(exfile, 'w').write(''.join(l + '\n' for l in sorted(ex)))
