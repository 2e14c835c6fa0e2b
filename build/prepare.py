#!/usr/bin/env python3
"""Puts the Android libraries on the class path; run by Maven (exec-maven-plugin, generate-sources).

usage: prepare.py BUILD_DIR

maven-dependency-plugin copies every AAR of the dependency list (and the MapLibre 10.x files) to BUILD_DIR/aars.
Each AAR is unzipped whole to BUILD_DIR/aar/<artifactId>-<version>/ (res/, R.txt, AndroidManifest.xml, assets/ stay
there for the resource step; jni/ is left out), and its classes.jar and libs/*.jar are unzipped into BUILD_DIR/classes, the output
folder that kotlinc, javac and surefire all have on their class path. A plain jar in BUILD_DIR/aars is unzipped into
BUILD_DIR/classes too. An archive already done (same size and time) is skipped, so repeated builds are fast.
"""
import io
import os
import shutil
import sys
import zipfile


def merge_jar(data, classes, owner):
    """Unzips one jar (bytes) into classes; service files are merged, clashing kotlin_module files kept apart."""
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            name = info.filename
            if info.is_dir() or name.startswith('META-INF/versions/') or name.endswith('module-info.class'):
                continue
            upper = name.upper()
            if upper == 'META-INF/MANIFEST.MF' or upper.endswith(('.SF', '.RSA', '.DSA', '.EC')) and upper.startswith('META-INF/'):
                continue
            target = os.path.join(classes, name)
            content = jar.read(info)
            if os.path.exists(target):
                if name.startswith('META-INF/services/'):
                    old = open(target, 'rb').read().decode('utf-8').splitlines()
                    lines = old + [l for l in content.decode('utf-8').splitlines() if l not in old]
                    content = ('\n'.join(lines) + '\n').encode('utf-8')
                elif name.endswith('.kotlin_module') and open(target, 'rb').read() != content:
                    # two libraries with one module name: kotlinc reads every META-INF/*.kotlin_module
                    target = target[:-len('.kotlin_module')] + '.' + owner + '.kotlin_module'
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(content)


def main(build):
    aars = os.path.join(build, 'aars')
    unpacked = os.path.join(build, 'aar')
    classes = os.path.join(build, 'classes')
    marks = os.path.join(classes, 'META-INF', 'prepared')
    os.makedirs(marks, exist_ok=True)
    done = 0
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        stem, ext = os.path.splitext(name)
        if ext not in ('.aar', '.jar'):
            continue
        src = os.path.join(aars, name)
        st = os.stat(src)
        stamp = '%d-%d' % (st.st_size, int(st.st_mtime))
        mark = os.path.join(marks, stem)
        folder = os.path.join(unpacked, stem)
        if os.path.exists(mark) and open(mark).read() == stamp and (ext == '.jar' or os.path.isdir(folder)):
            continue
        if ext == '.jar':
            merge_jar(open(src, 'rb').read(), classes, stem)
        else:
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(src) as aar:
                # jni/ holds native libraries, of no use on the JVM
                aar.extractall(folder, [e for e in aar.namelist() if not e.startswith('jni/')])
                for entry in aar.namelist():
                    if entry == 'classes.jar' or entry.startswith('libs/') and entry.endswith('.jar'):
                        merge_jar(aar.read(entry), classes, stem)
        with open(mark, 'w') as f:
            f.write(stamp)
        done += 1
    print('prepare.py: %d archive(s) unpacked into %s' % (done, classes))


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
