#!/usr/bin/env python3
"""build/closure.py [ROOT_FILE ...]: the out-of-build files that ROOT (default App.kt) reaches through imports and
same-package names, i.e. what must compile before ROOT can enter the build. Run from a worktree root."""
import os, re, sys
src='src/main/java'
out=[l.strip() for l in open('build/out-of-build.txt') if l.strip() and not l.startswith('#')]
outset=set(out)
decl={}   # fq class name -> file
pkgof={}
names_by_pkg={}
for f in out:
    p=os.path.join(src,f)
    if not os.path.exists(p): continue
    t=open(p,encoding='utf-8',errors='replace').read()
    m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    pkgof[f]=pkg
    for c in re.findall(r'^\s*(?:public |internal |private |abstract |open |data |sealed |final |enum |inner |annotation |value |fun )*(?:class|interface|object|enum class)\s+(\w+)',t,re.M):
        decl[pkg+'.'+c]=f; names_by_pkg.setdefault(pkg,{})[c]=f
    # top-level functions / vals (for imports like pkg.fn)
    for fn in re.findall(r'^(?:internal |private )?(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)',t,re.M):
        decl.setdefault(pkg+'.'+fn,f)
def deps(f):
    t=open(os.path.join(src,f),encoding='utf-8',errors='replace').read()
    d=set()
    for imp in re.findall(r'^\s*import\s+([\w.]+)',t,re.M):
        parts=imp.split('.')
        for i in range(len(parts),0,-1):
            k='.'.join(parts[:i])
            if k in decl: d.add(decl[k]); break
    words=set(re.findall(r'\b[A-Z]\w*',t))
    for w,g in names_by_pkg.get(pkgof.get(f,''),{}).items():
        if w in words and g!=f: d.add(g)
    return d
roots=sys.argv[1:] or ['com/quavivik/services/driver/view/app/App.kt']
seen=set(roots); stack=list(roots)
while stack:
    f=stack.pop()
    for g in deps(f):
        if g not in seen: seen.add(g); stack.append(g)
for f in sorted(seen): print(f)
