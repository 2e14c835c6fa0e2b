#!/usr/bin/env python3
"""Android resources for the Maven build (run after build/prepare.py, phase generate-sources).

    python3 build/resources.py <basedir> <build.dir>

1. Copies src/main/res to ${build.dir}/app-res and each unpacked AAR's res
   (${build.dir}/aar/<name>/res) to ${build.dir}/aar-res/<name>/, mending what Debian's aapt
   (v1, framework API 29) cannot read: @macro/ references inlined and <macro> dropped; <id> ->
   <item type="id">; format= and enum/flag children dropped on android: attrs redeclared in
   styleables; style items of android: attrs not public in API 29 dropped; android:lStar (API 31)
   becomes the app attr android_lStar (same R field name; app:android_lStar in XML files); other
   android: XML attributes unknown to API 29 dropped; @android:color/system_* -> a grey of the
   same tone, @android:dimen/system_* -> 16dp; @id/ -> @+id/ outside values; percentage dimens ->
   fraction items; an attr defined by several directories keeps its first definition only;
   res/navigation goes to res/xml (aapt v1 knows no navigation type, see arsc.py).
2. Merges src/main/AndroidManifest.xml with the AARs' manifests into ${build.dir}/merged/
   (application children, permissions, queries; same-named components merged with their
   meta-data; tools:node="remove" honoured; ${applicationId} replaced).
3. Runs one `aapt package` over app-res and every AAR res (left wins: app first, then libraries
   with the bigger R.txt first) -> ${build.dir}/resources.ap_, then build/arsc.py relinks it
   (navigation type, type ids) and ${build.dir}/aapt/R.txt holds the final ids.
4. Writes the R classes into ${build.dir}/generated-r:
   - each AAR package: a small non-transitive R from the names of its own R.txt, with the ids aapt
     gave them;
   - the project's packages (de.elletec.wetter, de.elletec.wetter.core.ui, ...core.util,
     de.symetra.mobile.sdk, de.cyletra.player.basic.ui, de.cyletra.vp2gen, cbc.player.ui).

   Ids of the first commit's R.java files: each of their names that a resource directory defines
   is pinned to its id by app-res/values/zz_public_ids.xml, written each build from the R.java
   files (nothing to maintain by hand; all their R.id names are declared and pinned; attrs named
   only by their styleable arrays are pinned too, so those arrays hold the right ids). The build
   fails when an id in the apk differs from R.java.

   Names the code uses that an R.java lacks get the id aapt assigns: the generated R of that
   package is the first commit's R.java, all of its fields with their ids unchanged, plus one field
   per missing name. For de.elletec.wetter these are every resource of src/main/res (as the app's
   own R would hold them) and every R.<type>.<name> the sources use that a resource defines; for
   the other packages the names their sources use. The first commit's R.java stays in
   src/main/java as it is; its copy in ${build.dir}/src-main is removed, so each package has one
   R class: the generated one. Ids of added names are not pinned; they can change as resources
   are added, and nothing stores them.
5. Writes com/android/tools/test_config.properties into ${build.dir}/test-classes for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import arsc  # noqa: E402

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "de.elletec.wetter"
MIN_SDK = "23"
TARGET_SDK = "34"
OWN_R_JAVA = ["de.elletec.wetter", "de.elletec.wetter.core.ui", "de.elletec.wetter.core.util",
              "de.symetra.mobile.sdk"]
OWN_NEW = ["de.cyletra.player.basic.ui", "de.cyletra.vp2gen", "cbc.player.ui"]
ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"
A = "{%s}" % ANDROID_NS
T = "{%s}" % TOOLS_NS

basedir, build = (os.path.abspath(p) for p in sys.argv[1:3])
aar_root = os.path.join(build, "aar")
java_root = os.path.join(basedir, "src", "main", "java")


def log(msg):
    print("[resources] " + msg, flush=True)


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


# ---------------------------------------------------------------- framework (API 29) public names
def framework_public():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True,
                         text=True).stdout
    pub = set()
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x4", out):
        pub.add((m.group(1), m.group(2)))
    return pub


PUBLIC = framework_public()
PUBLIC_ATTRS = {n for t, n in PUBLIC if t == "attr"}


# ---------------------------------------------------------------- 1. AAR res fixes
def aars():
    """(name, dir, package) of each unpacked AAR; higher-level libraries (bigger R.txt) first."""
    found = []
    if not os.path.isdir(aar_root):
        return found
    for name in sorted(os.listdir(aar_root)):
        d = os.path.join(aar_root, name)
        man = os.path.join(d, "AndroidManifest.xml")
        if not os.path.isfile(man):
            continue
        pkg = re.search(r'package="([^"]+)"', read(man)).group(1)
        rtxt = os.path.join(d, "R.txt")
        size = os.path.getsize(rtxt) if os.path.isfile(rtxt) else 0
        found.append((name, d, pkg, size))
    found.sort(key=lambda a: (-a[3], a[0]))
    return [(n, d, p) for n, d, p, _ in found]


def grey(tone):
    v = max(0, min(255, round(255 * (1000 - tone) / 1000)))
    return "#ff%02x%02x%02x" % (v, v, v)


def fix_android_refs(text):
    def ref(m):
        typ, name = m.group(1), m.group(2)
        if (typ, name) in PUBLIC:
            return m.group(0)
        if typ == "color":
            tone = re.search(r"_(\d+)$", name)
            return grey(int(tone.group(1)) if tone else 500)
        if typ == "dimen":
            return "16dp"
        return m.group(0)
    return re.sub(r"@android:(\w+)/([\w.]+)", ref, text)


def fix_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>\s*", "", text, flags=re.S)
    text = re.sub(r"<macro\b[^>]*/>\s*", "", text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%)\s*</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        def attr(a):
            name = a.group(1)
            if name not in PUBLIC_ATTRS:
                fmt = "float" if name == "lStar" else \
                    "reference|string|integer|boolean|color|float|dimension|fraction"
                return '<attr name="android_%s" format="%s"/>' % (name, fmt)
            return '<attr name="android:%s"/>' % name
        body = re.sub(r'<attr\b[^>]*?\bname="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)', attr,
                      m.group(0), flags=re.S)
        return body
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)

    def item(m):
        return m.group(0) if m.group(1) in PUBLIC_ATTRS else ""
    text = re.sub(r'<item\b[^>]*?\bname="android:(\w+)"[^>]*?(?:/>|>.*?</item>)\s*', item, text,
                  flags=re.S)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return fix_android_refs(text)


def fix_xml(text, macros):
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = text.replace('"@id/', '"@+id/')

    def attr(m):
        name = m.group(1)
        if name in PUBLIC_ATTRS:
            return m.group(0)
        if name == "lStar":
            return ' app:android_lStar=' + m.group(2)
        return ""
    new = re.sub(r'\sandroid:(\w+)=("[^"]*")', attr, text)
    if new != text and "app:android_lStar" in new and "xmlns:app=" not in new:
        new = re.sub(r"(<[\w.-]+)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"',
                     re.sub(r"^\s*<\?xml[^>]*>", "", new), count=1)
    return fix_android_refs(new)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for sub in os.listdir(res):
            if not sub.startswith("values"):
                continue
            for f in os.listdir(os.path.join(res, sub)):
                if f.endswith(".xml"):
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>',
                                         read(os.path.join(res, sub, f)), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def copy_fixed(res, dest, macros):
    """res -> dest with the fixes above; res/navigation goes to xml (aapt v1 knows no navigation
    type; arsc.relink moves the graphs back into one). Returns the navigation graph names."""
    graphs = set()
    shutil.rmtree(dest, ignore_errors=True)
    for dirpath, _, files in os.walk(res):
        rel = os.path.relpath(dirpath, res)
        kind = rel.split("-")[0]
        out_rel = "xml" + rel[len("navigation"):] if kind == "navigation" else rel
        for f in files:
            src, dst = os.path.join(dirpath, f), os.path.join(dest, out_rel, f)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if kind == "navigation":
                graphs.add(f.split(".")[0])
            if f.endswith(".xml"):
                text = read(src).replace("@navigation/", "@xml/")
                write(dst, (fix_values if kind == "values" else fix_xml)(text, macros))
            else:
                shutil.copyfile(src, dst)
    return graphs


def fixed_aar_res(libs, macros):
    """Fixed copies of the AARs' res, redone each build (a few seconds), in priority order."""
    out_root = os.path.join(build, "aar-res")
    shutil.rmtree(out_root, ignore_errors=True)
    dirs, graphs = [], set()
    for name, d, _ in libs:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(out_root, name)
            graphs |= copy_fixed(res, dest, macros)
            dirs.append(dest)
    return dirs, graphs


ATTR_DEF = re.compile(r'<attr\b(?=[^>]*\bname="(\w+)")([^>]*?)(/>|>(.*?)</attr>)', re.S)


def dedupe_attrs(res_dirs):
    """Keeps the first definition (format or enum/flag values) of an attr defined by several
    directories; the later ones become plain references (aapt v1 rejects differing ones)."""
    seen = set()
    for res in res_dirs:
        mine = set()
        for sub in sorted(os.listdir(res)):
            if not sub.startswith("values"):
                continue
            for f in sorted(os.listdir(os.path.join(res, sub))):
                path = os.path.join(res, sub, f)
                if not f.endswith(".xml"):
                    continue
                text = read(path)

                def one(m, top):
                    name = m.group(1)
                    defines = top or "format=" in m.group(2) or (m.group(4) or "").strip()
                    if not defines:
                        return m.group(0)
                    if name in seen:
                        return "" if top else '<attr name="%s"/>' % name
                    mine.add(name)
                    return m.group(0)
                parts = re.split(r"(<declare-styleable\b.*?</declare-styleable>)", text,
                                 flags=re.S)
                new = "".join(ATTR_DEF.sub(lambda m, top=(i % 2 == 0): one(m, top), part)
                              for i, part in enumerate(parts))
                if new != text:
                    write(path, new)
        seen |= mine


# ---------------------------------------------------------------- 2. manifest merge
def merge_manifest(libs):
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", TOOLS_NS)
    app_man = ET.parse(os.path.join(basedir, "src", "main", "AndroidManifest.xml")).getroot()
    app = app_man.find("application")

    def key(el):
        return (el.tag, el.get(A + "name"))

    def full(name, pkg):
        return pkg + name if name and name.startswith(".") else name

    removed = set()
    for el in app_man.iter():
        if el.get(T + "node") == "remove":
            removed.add(key(el))
    top = {key(el): el for el in app_man if el.tag != "application"}
    comps = {key(el): el for el in app}
    for _, d, pkg in libs:
        lib = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot()
        for el in lib:
            if el.tag in ("uses-permission", "permission", "uses-permission-sdk-23", "queries",
                          "uses-feature"):
                k = key(el)
                if el.tag == "queries":
                    existing = app_man.find("queries")
                    if existing is None:
                        existing = ET.SubElement(app_man, "queries")
                        app_man.remove(existing)
                        app_man.insert(list(app_man).index(app), existing)
                    existing.extend(list(el))
                elif k not in top and k not in removed:
                    top[k] = el
                    app_man.insert(list(app_man).index(app), el)
        lapp = lib.find("application")
        if lapp is None:
            continue
        for el in lapp:
            el.set(A + "name", full(el.get(A + "name"), pkg))
            k = key(el)
            if k in removed:
                continue
            if k in comps:
                have = comps[k]
                names = {key(c) for c in have}
                for c in el:
                    if key(c) not in names and key(c) not in removed:
                        have.append(c)
            else:
                comps[k] = el
                app.append(el)
    for parent in list(app_man.iter()):
        for c in list(parent):
            if c.get(T + "node") == "remove":
                parent.remove(c)
    for el in app_man.iter():
        for a in list(el.attrib):
            if a.startswith(T) or (a.startswith(A) and a[len(A):] not in PUBLIC_ATTRS):
                del el.attrib[a]
    text = ET.tostring(app_man, encoding="unicode").replace("${applicationId}", APP_PACKAGE)
    path = os.path.join(build, "merged", "AndroidManifest.xml")
    write(path, '<?xml version="1.0" encoding="utf-8"?>\n' + text + "\n")
    return path


# ---------------------------------------------------------------- resource names
FILE_TYPES = {"anim", "animator", "color", "drawable", "font", "interpolator", "layout", "menu",
              "mipmap", "navigation", "raw", "transition", "xml"}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool",
              "integer": "integer", "style": "style", "plurals": "plurals", "array": "array",
              "string-array": "array", "integer-array": "array", "attr": "attr",
              "fraction": "fraction", "drawable": "drawable"}


def defined_names(res_dirs):
    """{(type, R field name): resource name} of what the directories define."""
    names = {}
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            typ = sub.split("-")[0]
            folder = os.path.join(res, sub)
            if not os.path.isdir(folder):
                continue
            for f in os.listdir(folder):
                path = os.path.join(folder, f)
                if typ in FILE_TYPES:
                    names[(typ, f.split(".")[0])] = f.split(".")[0]
                if not f.endswith(".xml"):
                    continue
                text = read(path)
                for m in re.finditer(r'@\+id/([\w.]+)', text):
                    names[("id", m.group(1).replace(".", "_"))] = m.group(1)
                if typ != "values":
                    continue
                for m in re.finditer(r'<([\w-]+)\s+(?:[^>]*?\s)?name="([^"]+)"[^>]*>', text):
                    tag, name = m.group(1), m.group(2)
                    if tag == "item":
                        t = re.search(r'type="(\w+)"', m.group(0))
                        if t:
                            names[(t.group(1), name.replace(".", "_"))] = name
                    elif tag in VALUE_TAGS and not name.startswith("android:"):
                        names[(VALUE_TAGS[tag], name.replace(".", "_"))] = name
    return names


def r_java_fields(pkg):
    """{(type, name): id} and the styleable lines of a first-commit R.java."""
    path = os.path.join(java_root, pkg.replace(".", "/"), "R.java")
    ids, arrays, index = {}, {}, {}
    typ = None
    text = read(path)
    for m in re.finditer(r"class (\w+)|int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}|"
                         r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", text):
        if m.group(1):
            typ = m.group(1)
        elif m.group(2):
            arrays[m.group(2)] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+|\d+", m.group(3))]
        elif typ == "styleable":
            index[m.group(4)] = int(m.group(5), 0)
        elif typ:
            ids[(typ, m.group(4))] = int(m.group(5), 0)
    # attrs named only through a styleable: Foo_bar = i  ->  attr bar = Foo[i]
    for field, i in index.items():
        for arr, values in arrays.items():
            if field.startswith(arr + "_") and i < len(values):
                attr = field[len(arr) + 1:]
                if not attr.startswith("android_") and values[i] >> 24 == 0x7f:
                    ids.setdefault(("attr", attr), values[i])
    return ids


def public_xml(pinned, defined):
    """<public> for each pinned name some directory defines; ids are all declared and pinned
    (aapt v1 counts @+id/ of layouts only after it checked the public names)."""
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- written by build/resources.py from the first commit's R.java files -->",
             "<resources>"]
    for (typ, name), rid in sorted(pinned.items(), key=lambda kv: kv[1]):
        if typ == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        elif (typ, name) not in defined:
            continue
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (
            typ, defined.get((typ, name), name), swap(rid)))
    lines.append("</resources>")
    return "\n".join(lines) + "\n"


# ---------------------------------------------------------------- 3. aapt
# aapt v1 insists on attr being type 0x01, where the R.java files have anim (attr is 0x04 there).
# So aapt is given attr and anim with their type ids swapped, and afterwards every id in the
# resource table, the compiled XML files and R.txt gets them swapped back.
TYPE_SWAP = {0x01: 0x04, 0x04: 0x01}


def swap(rid):
    if rid >> 24 == 0x7f and (rid >> 16) & 0xff in TYPE_SWAP:
        return (rid & 0xff00ffff) | (TYPE_SWAP[(rid >> 16) & 0xff] << 16)
    return rid


def run_aapt(manifest, res_dirs, assets, apk):
    gen = os.path.join(build, "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.join(gen, "java"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
           "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK, "-M", manifest]
    for d in res_dirs:
        cmd += ["-S", d]
    if assets:
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", os.path.join(gen, "java"), "--output-text-symbols", gen,
            "-F", apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in r.stderr.splitlines() if "warning" not in l.lower()]
    if r.returncode != 0:
        sys.stderr.write("\n".join(errors[:200]) + "\n")
        sys.exit("aapt failed (%d)" % r.returncode)
    return os.path.join(gen, "R.txt")


def read_rtxt(path):
    """{(type, name): (javatype, value)} of an R.txt."""
    out = {}
    if not os.path.isfile(path):
        return out
    for line in read(path).splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


# ---------------------------------------------------------------- 4. R classes
JAVA_KEYWORDS = {"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char",
                 "class", "const", "continue", "default", "do", "double", "else", "enum",
                 "extends", "final", "finally", "float", "for", "goto", "if", "implements",
                 "import", "instanceof", "int", "interface", "long", "native", "new", "package",
                 "private", "protected", "public", "return", "short", "static", "strictfp",
                 "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try",
                 "void", "volatile", "while", "true", "false", "null"}


def r_class(pkg, entries, final=True):
    mod = "public static final " if final else "public static "
    types = {}
    for (typ, name), (jtype, value) in entries.items():
        if name not in JAVA_KEYWORDS:
            types.setdefault(typ, []).append((name, jtype, value))
    out = ["package %s;" % pkg, "", "/** Written by build/resources.py from aapt's ids. */",
           "public final class R {", "  private R() {}"]
    for typ in sorted(types):
        out += ["", "  public static final class %s {" % typ, "    private %s() {}" % typ]
        for name, jtype, value in sorted(types[typ]):
            out.append("    %s%s %s = %s;" % (mod, jtype, name, value))
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def used_names(packages):
    """{package: {(type, name)}} of R.<type>.<name> uses in the sources, by the R they name."""
    used = {p: set() for p in packages}
    for root in (java_root, os.path.join(basedir, "stubs")):
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                text = read(os.path.join(dirpath, f))
                if "R." not in text:
                    continue
                pm = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
                aliases = {}
                if pm and pm.group(1) in used:
                    aliases["R"] = pm.group(1)
                for m in re.finditer(r"^\s*import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?\s*;?\s*$",
                                     text, re.M):
                    aliases[m.group(2) or "R"] = m.group(1)
                for m in re.finditer(r"(?<![\w.])(?:([a-z][\w]*(?:\.[a-z]\w*)*)\.R|(\w+))"
                                     r"\.(\w+)\.(\w+)", text):
                    pkg = m.group(1) if m.group(1) else aliases.get(m.group(2))
                    if pkg in used:
                        used[pkg].add((m.group(3), m.group(4)))
    return used


def write_r_classes(libs, symbols, own_res_names):
    out_root = os.path.join(build, "generated-r")
    shutil.rmtree(out_root, ignore_errors=True)
    lib_pkgs = {}
    for _, d, pkg in libs:
        names = read_rtxt(os.path.join(d, "R.txt"))
        if names:
            lib_pkgs.setdefault(pkg, set()).update(names)
    for pkg, names in lib_pkgs.items():
        entries = {k: symbols[k] for k in names if k in symbols}
        write(os.path.join(out_root, pkg.replace(".", "/"), "R.java"), r_class(pkg, entries))

    used = used_names(OWN_R_JAVA + OWN_NEW)

    def with_index(names):
        # a styleable name brings its index fields (Foo -> Foo_bar) along
        keys = set(names)
        styleables = {n for t, n in names if t == "styleable"}
        for t, n in symbols:
            if t == "styleable" and "_" in n and n.rsplit("_", 1)[0] in styleables:
                keys.add((t, n))
        return {k: symbols[k] for k in keys if k in symbols}

    mismatched = []
    for pkg in OWN_R_JAVA + OWN_NEW:
        path = os.path.join(out_root, pkg.replace(".", "/"), "R.java")
        wanted = set(used[pkg]) | (own_res_names if pkg == APP_PACKAGE else set())
        if pkg in OWN_NEW:
            write(path, r_class(pkg, with_index(wanted), final=False))
            continue
        src = os.path.join(java_root, pkg.replace(".", "/"), "R.java")
        text = read(src)
        fields = r_java_fields(pkg)
        for k, rid in fields.items():
            if k in symbols and k[0] != "styleable" and int(symbols[k][1], 0) != rid:
                mismatched.append("%s.R.%s.%s: R.java %#x, aapt %s" % (pkg, k[0], k[1], rid,
                                                                         symbols[k][1]))
        present, typ = set(), None
        for m in re.finditer(r"class (\w+)|int(?:\[\])?\s+(\w+)\s*=", text):
            if m.group(1):
                typ = m.group(1)
            else:
                present.add((typ, m.group(2)))
        extra = {k: v for k, v in with_index(wanted).items() if k not in present}
        # append each extra field to its inner class of the R.java text (or a new inner class)
        for typ in sorted({t for t, _ in extra}):
            lines = "".join("\n    public static %s %s = %s;\n" % (v[0], n, v[1])
                            for (t, n), v in sorted(extra.items()) if t == typ)
            m = re.search(r"(public static final class %s \{)" % typ, text)
            if m:
                text = text[:m.end()] + lines + text[m.end():]
            else:
                i = text.rstrip().rfind("}")
                text = text[:i] + "\n  public static final class %s {%s  }\n" % (typ, lines) + \
                    text[i:]
        write(path, text)
        copied = os.path.join(build, "src-main", pkg.replace(".", "/"), "R.java")
        if os.path.isfile(copied):
            os.remove(copied)
    if mismatched:
        sys.exit("ids of R.java not kept:\n" + "\n".join(mismatched[:50]))
    return out_root


# ---------------------------------------------------------------- main
def main():
    libs = aars()
    app_res = os.path.join(basedir, "src", "main", "res")
    macros = collect_macros([os.path.join(d, "res") for _, d, _ in libs
                             if os.path.isdir(os.path.join(d, "res"))] + [app_res])
    aar_res, graphs = fixed_aar_res(libs, macros)
    staged = os.path.join(build, "app-res")
    graphs |= copy_fixed(app_res, staged, macros)
    dedupe_attrs([staged] + aar_res)
    manifest = merge_manifest(libs)

    own_names = defined_names([app_res])
    defined = dict(own_names)
    defined.update(defined_names(aar_res))
    pinned, type_ids = {}, {}
    for pkg in OWN_R_JAVA:
        for (typ, name), rid in r_java_fields(pkg).items():
            pinned[(typ, name)] = rid
            type_ids[typ] = (rid >> 16) & 0xff
    write(os.path.join(staged, "values", "zz_public_ids.xml"),
          public_xml({k: v for k, v in pinned.items() if k[0] != "navigation"}, defined))

    assets = os.path.join(build, "merged", "assets")
    shutil.rmtree(assets, ignore_errors=True)
    asset_dirs = [os.path.join(basedir, "src", "main", "assets")] + \
        [os.path.join(d, "assets") for _, d, _ in libs]
    for a in asset_dirs:
        if os.path.isdir(a):
            shutil.copytree(a, assets, dirs_exist_ok=True)
    apk = os.path.join(build, "resources.ap_")
    rtxt = run_aapt(manifest, [staged] + aar_res, assets if os.path.isdir(assets) else None, apk)

    moves = {("xml", g): ("navigation", pinned[("navigation", g)] & 0xffff
                          if ("navigation", g) in pinned else None) for g in graphs}
    remap = arsc.relink(apk, type_ids, moves)
    symbols = {}
    for (typ, name), (jtype, value) in read_rtxt(rtxt).items():
        value = re.sub(r"0x[0-9a-fA-F]+", lambda m: "0x%08x" % remap(int(m.group(0), 16)), value)
        if typ == "xml" and name in graphs:
            typ = "navigation"
        symbols[(typ, name)] = (jtype, value)
    write(os.path.join(build, "aapt", "R.txt"),
          "".join("%s %s %s %s\n" % (j, t, n, v) for (t, n), (j, v) in sorted(symbols.items())))
    write_r_classes(libs, symbols, set(own_names))

    props = "\n".join([
        "android_merged_manifest=" + manifest,
        "android_resource_apk=" + apk,
        "android_custom_package=" + APP_PACKAGE, ""])
    write(os.path.join(build, "test-classes", "com", "android", "tools",
                       "test_config.properties"), props)
    log("%d AARs, %d symbols, %d pinned ids" % (len(libs), len(symbols),
                                                 sum(1 for k in pinned if k in defined)))


main()
