#!/usr/bin/env python3
# Regenerates the "Files left out" section of README.md from build/excludes.txt and the reasons in
# build/excludes-reasons.txt (path or folder/ TAB reason). Run from the project root after staging.
import re, collections
ex=[l.strip() for l in open('build/excludes.txt') if l.strip() and not l.startswith('#')]
COPY=[('com/bravario/bend/presenters/',"another version's copy of the screens and view models under `app/` (nothing live calls it)"),
 ('com/bravario/bend/activity/',"another version's copy of `com.bravario.bend.app.MainActivity`"),
 ('com/bravario/bend/application/',"another version's copy of `com.bravario.bend.app.BaseApplication`"),
 ('com/bravario/bend/data/models/Screen.kt',"another version's copy of the routes in `com/bravario/bend/app/navigator/models/Screen.kt`"),
 ('com/bravario/bend/data/common/database/',"another version's copy of the Room database in `com/bravario/bend/core/database`"),
]
extra={}
try:
    for l in open('build/excludes-reasons.txt'):
        if '\t' in l:
            k,v=l.rstrip('\n').split('\t',1); extra[k]=v
except FileNotFoundError: pass
groups=collections.OrderedDict()
for f in ex:
    r=None
    for k,v in list(extra.items())+COPY:
        if f==k or (k.endswith('/') and f.startswith(k)): r=v; break
    if r is None: r="not yet: needs classes, members, resources or library imports that are still missing (the open issues on resources, theme, core services, the start and each job)"
    groups.setdefault(r,[]).append(f)
out=["## Files left out of the build\n","`build/excludes.txt` lists them (a path a line, under `src/main/java`); the build compiles every other file.\n"]
for r,fs in groups.items():
    out.append(f"\n### {r[0].upper()+r[1:]} ({len(fs)})\n")
    out.append(" ".join(f"`{f}`" for f in sorted(fs))+"\n")
s=open('README.md').read()
i=s.find("## Files left out of the build")
s=(s[:i] if i>=0 else s.rstrip()+"\n\n")+"".join(out)
open('README.md','w').write(s)
