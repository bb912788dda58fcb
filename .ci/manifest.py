# Registers in src/main/AndroidManifest.xml every activity class that is in the build (target/app-src, made by
# .ci/prepare): the block between the "activities" markers is made anew. Run after `mvn generate-sources`.
import os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
app_src = os.path.join(base, 'target', 'app-src')
stubs = os.path.join(base, 'stubs', 'libs', 'java')
ANDROID = {'android.app.Activity', 'android.support.v7.app.AppCompatActivity',
           'android.support.v4.app.FragmentActivity', 'android.app.ListActivity',
           'android.preference.PreferenceActivity'}
classes = {}
for root_dir in (app_src, stubs):
    for d, _, names in os.walk(root_dir):
        for n in names:
            if not n.endswith('.java') or '$' in n:
                continue
            text = open(os.path.join(d, n), encoding='utf-8', errors='replace').read()
            pkg = re.search(r'^\s*package\s+([\w.]+)\s*;', text, re.M)
            m = re.search(r'^public\s+((?:abstract\s+|final\s+)*)class\s+' + re.escape(n[:-5]) +
                          r'\b[^{]*?\bextends\s+([\w.]+)', text, re.M)
            if not pkg or not m:
                continue
            imports = dict((i.split('.')[-1], i) for i in re.findall(r'^import\s+([\w.]+)\s*;', text, re.M))
            sup = m.group(2)
            if '.' not in sup:
                sup = imports.get(sup, pkg.group(1) + '.' + sup)
            classes[pkg.group(1) + '.' + n[:-5]] = (sup, 'abstract' in m.group(1), root_dir == app_src)

def is_activity(name, seen=()):
    if name in ANDROID:
        return True
    if name not in classes or name in seen:
        return False
    return is_activity(classes[name][0], seen + (name,))

found = sorted(c for c, (s, abstract, own) in classes.items() if own and not abstract and is_activity(c))
launcher = 'com.welbelia.basic.fun.main.view.base.StartActivity'
lines = []
for c in found:
    if c == launcher:
        continue
    lines.append('        <activity android:name="%s" />' % c)
path = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
manifest = open(path, encoding='utf-8').read()
start, end = '        <!-- activities: made by .ci/manifest.py -->\n', '        <!-- end of activities -->\n'
head, rest = manifest.split(start)
_, tail = rest.split(end)
open(path, 'w', encoding='utf-8').write(head + start + ''.join(l + '\n' for l in lines) + end + tail)
print('%d activities' % len(lines))
