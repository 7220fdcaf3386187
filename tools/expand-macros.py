#!/usr/bin/env python3
"""aapt1 has no <macro>: inline every @macro/NAME reference under the given res dirs and drop the macros."""
import re, sys, pathlib
files = [f for d in sys.argv[1:] for f in pathlib.Path(d).rglob('*.xml')]
macros = {}
mrx = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
for f in files:
    t = f.read_text(encoding='utf-8')
    if '<macro' in t:
        macros.update({n: v.strip() for n, v in mrx.findall(t)})
        f.write_text(mrx.sub('', t), encoding='utf-8')
def expand(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v) if depth < 10 else v
if macros:
    for f in files:
        t = f.read_text(encoding='utf-8')
        if '@macro/' in t:
            f.write_text(expand(t), encoding='utf-8')
print(f'expanded {len(macros)} macros', file=sys.stderr)
