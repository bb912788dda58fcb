# Remakes build/excluded.txt: the files of src/main/java that javac cannot compile yet, and the files that
# need them. It compiles every file, leaves out each file that has an error, and repeats until what is left
# compiles. Run after `mvn generate-sources`: python3 .ci/exclusions.py
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, 'src', 'main', 'java')
t = os.path.join(base, 'target')
cp = open(os.path.join(t, 'classpath.txt')).read().strip() + ':' + os.path.join(t, 'aar-classes')
lombok = [p for p in cp.split(':') if 'lombok' in p][0]
files = []
for root, _, names in os.walk(src):
    files += [os.path.join(root, n) for n in names if n.endswith('.java')]
stubs = []
for root, _, names in os.walk(os.path.join(base, 'stubs', 'libs', 'java')):
    stubs += [os.path.join(root, n) for n in names if n.endswith('.java')]
rdir = os.path.join(t, 'generated-sources', 'r')
rfiles = []
for root, _, names in os.walk(rdir):
    rfiles += [os.path.join(root, n) for n in names if n.endswith('.java')]
left_out = set()
empty = tempfile.mkdtemp()
while True:
    given = [f for f in files if f not in left_out]
    out = tempfile.mkdtemp()
    argfile = os.path.join(out, 'files')
    with open(argfile, 'w') as f:
        f.write('\n'.join('"%s"' % p for p in given + stubs + rfiles))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-source', '8',
                        '-target', '8', '-Xlint:-options', '-XDshould-stop.ifError=FLOW', '-d', out,
                        '-processorpath', lombok, '-cp', cp, '-sourcepath', empty, '@' + argfile],
                       capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(/[^:\n]+\.java):\d+: error', r.stderr, re.M):
        bad.add(m.group(1))
    bad_src = {b for b in bad if b.startswith(src + os.sep)}
    if bad - bad_src:
        sys.stderr.write(r.stderr[:5000])
        sys.exit('errors outside src/main/java')
    print('given %d, with errors %d' % (len(given), len(bad_src)), flush=True)
    if not bad_src:
        break
    left_out |= bad_src
with open(os.path.join(base, 'build', 'excluded.txt'), 'w') as f:
    f.write('# Files of src/main/java left out of the build (made by .ci/exclusions.py; see README)\n')
    for p in sorted(os.path.relpath(x, src) for x in left_out):
        f.write(p + '\n')
print('left out: %d of %d' % (len(left_out), len(files)))
