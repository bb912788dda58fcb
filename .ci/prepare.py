# Helper of .ci/prepare: see the comment there.
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
t = os.path.join(base, 'target')
# with a second argument, only R is made, into that folder (used by .ci/check)
r_only = sys.argv[2] if len(sys.argv) > 2 else None
src = os.path.join(base, 'src', 'main', 'java')

# 1. the sources javac is given
excluded = set()
with open(os.path.join(base, 'build', 'excluded.txt')) as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith('#'):
            excluded.add(line)
app_src = os.path.join(t, 'app-src')
if not r_only:
    shutil.rmtree(app_src, ignore_errors=True)
for root, _, files in ([] if r_only else os.walk(src)):
    for name in files:
        full = os.path.join(root, name)
        rel = os.path.relpath(full, src)
        if rel in excluded:
            continue
        dest = os.path.join(app_src, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(full, dest)

# 2. AARs
def aars(folder):
    d = os.path.join(t, 'aar', folder)
    return sorted(os.listdir(d)) if os.path.isdir(d) else []

main_aars = set(aars('main'))
res_dirs, packages, asset_dirs = [], [], []
for name in aars('all'):
    folder = 'main' if name in main_aars else 'all'
    out = os.path.join(t, 'aar-x', name[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(os.path.join(t, 'aar', folder, name)) as z:
            z.extractall(out)
    dest = os.path.join(t, 'aar-classes' if folder == 'main' else 'test-classes')
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in ([] if r_only else jars):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        z.extract(member, dest)
    if folder == 'main':
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        if os.path.isdir(os.path.join(out, 'assets')):
            asset_dirs.append(os.path.join(out, 'assets'))
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

if not r_only:
    shutil.copytree(os.path.join(t, 'aar-classes'), os.path.join(t, 'classes'), dirs_exist_ok=True)

# 3. R for the app and every package whose R the sources name
app_package = 'com.welbelia.kwah.solaria'
for root in (src, os.path.join(base, 'stubs', 'libs', 'java')):
    for d, _, files in os.walk(root):
        for name in files:
            if not name.endswith('.java'):
                continue
            text = open(os.path.join(d, name), encoding='utf-8', errors='replace').read()
            own = re.search(r'^\s*package\s+([\w.]+)\s*;', text, re.M)
            for m in re.finditer(r'\b([a-z][\w]*(?:\.[a-zA-Z_]\w*)*)\.R\b(?!\w)', text):
                if '.' in m.group(1) or m.group(1) in ('com',):
                    packages.append(m.group(1))
            if own and re.search(r'(?<![\w.])R\.[a-z]+\.', text) and not re.search(r'^import\s+[\w.]+\.R\s*;', text, re.M):
                packages.append(own.group(1))
packages = sorted(set(p for p in packages if p != app_package and not p.startswith('android.R')))
packages = [p for p in packages if p != 'android']
res_args = ['-S', os.path.join(base, 'src', 'main', 'res')]
for r in res_dirs:
    res_args += ['-S', r]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml')] + res_args + [
       '-I', '/usr/share/android-framework-res/framework-res.apk',
       '-J', r_only or os.path.join(t, 'generated-sources', 'r'),
       '-F', os.path.join(r_only, 'resources.ap_') if r_only else os.path.join(t, 'resources.ap_'),
       '--extra-packages', ':'.join(packages)]
# the app's assets and the AARs' (e.g. a date picker's fonts), merged into one folder
assets = os.path.join(t, 'merged-assets')
if not r_only:
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for d in [os.path.join(base, 'src', 'main', 'assets')] + asset_dirs:
        if os.path.isdir(d):
            shutil.copytree(d, assets, dirs_exist_ok=True)
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.check_call(cmd)
if r_only:
    sys.exit(0)

# the app's native library (System.loadLibrary("native-lib")), for the host the tests run on
native = os.path.join(t, 'native')
os.makedirs(native, exist_ok=True)
subprocess.check_call(['gcc', '-shared', '-fPIC', '-o', os.path.join(native, 'libnative-lib.so'),
                       os.path.join(base, 'src', 'main', 'cpp', 'native-lib.c')])

# 4. Robolectric's view of the linked resources
with open(os.path.join(t, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src', 'main', 'AndroidManifest.xml'))
    f.write('android_resource_apk=%s\n' % os.path.join(t, 'resources.ap_'))
    if os.path.isdir(assets):
        f.write('android_merged_assets=%s\n' % assets)
    f.write('android_custom_package=%s\n' % app_package)
