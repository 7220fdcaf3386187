#!/usr/bin/env python3
"""Gradle-style 'highest version wins' for Maven: repeatedly reads `dependency:tree -Dverbose`
and pins, in <dependencyManagement>, every androidx/material artifact whose selected version is
lower than some version requested in the tree. Edits pom.xml between the PINS markers."""
import re, subprocess, sys
POM = sys.argv[1] if len(sys.argv) > 1 else 'pom.xml'
rx = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar):([\w.\-\[\],]+?)(?::(compile|runtime|test|provided)|$)')
def key(v): return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v.strip('[]').split(',')[0])] + [0 if re.search(r'alpha|beta|rc', v) else 1]
for it in range(20):
    r = subprocess.run(['mvn', '-B', '-q', '-f', POM, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree',
                        '-Dverbose', '-DoutputFile=target/vtree.txt'], capture_output=True, text=True)
    best, sel, typ = {}, {}, {}
    if r.returncode:  # Gradle-published poms pin exact ranges like [2.5.1,2.5.1]; Maven can't mediate two of them
        m = re.search(r'Could not resolve version conflict among \[(.*)\] ->', r.stdout + r.stderr)
        if not m: sys.exit(r.stdout + r.stderr)
        lines = [c.split(' -> ')[-1] for c in m.group(1).split(', ')]
    else:
        lines = open('target/vtree.txt').read().splitlines()
    for line in lines:
        m = rx.search(line)
        if not m: continue
        g, a, t, v, _ = m.groups()
        if not (g.startswith('androidx.') or g.startswith('com.google.android.material')): continue
        v = v.strip('[]').split(',')[0]
        ga = (g, a); typ[ga] = t
        if ga not in best or key(v) > key(best[ga]): best[ga] = v
        if 'omitted for' not in line: sel[ga] = v
        for mv in re.findall(r'managed from ([\w.\-\[\],]+)', line):   # requested before management
            mv = mv.strip('[]').split(',')[0]
            if key(mv) > key(best[ga]): best[ga] = mv
    p = open(POM).read()
    cur = dict(((g, a), v) for g, a, v in re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>', p.split('<!-- PINS -->')[1].split('<!-- /PINS -->')[0]))
    todo = {ga: v for ga, v in best.items() if sel.get(ga) != v}
    if not todo: print('stable after', it, 'rounds'); break
    cur.update(todo)
    block = ''.join(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    f'{"<type>aar</type>" if typ.get((g,a))=="aar" else ""}</dependency>\n' for (g, a), v in sorted(cur.items()))
    p = re.sub(r'<!-- PINS -->.*<!-- /PINS -->', '<!-- PINS -->\n' + block + '      <!-- /PINS -->', p, flags=re.S)
    open(POM, 'w').write(p)
    print('pinned', {f'{g}:{a}': v for (g, a), v in todo.items()})
