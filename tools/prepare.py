#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml):
1. unpacks the classes of each AAR into target/classes (test-only AARs into target/test-classes);
2. lowers each AAR's res/ to what Debian's aapt 1 reads, compiles it with src/main/res into the
   resource APK and the app's R class, and writes each library's R class with the final ids;
3. tells Robolectric about the app (com/android/tools/test_config.properties);
4. links every source of src/main/java and stubs/ except those in excluded-sources.txt into
   target/sources, the one source root that kotlinc and javac compile."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
PKG = "cn.telleto.android.digitize.sw_gjgdhycd_10032"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")


def aars(kind):
    d = os.path.join(T, "aar", kind)
    return sorted(f for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def unpack_classes():
    main = set(aars("main"))
    stamp = os.path.join(T, "aar", "unpacked")
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(aars("all")):
        return
    for name in aars("all"):
        dest = os.path.join(T, "classes" if name in main else "test-classes")
        with zipfile.ZipFile(os.path.join(T, "aar", "all", name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as jar, zipfile.ZipFile(jar) as classes:
                        for member in classes.namelist():
                            if not member.endswith("/") and not member.upper().startswith("META-INF/MANIFEST"):
                                classes.extract(member, dest)
    open(stamp, "w").write("\n".join(aars("all")))


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


ANDROID_ATTR = re.compile(r'android:(\w+)')


def lower_values(text, known):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    # attrs the framework of aapt's API level does not know
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    # a styleable names a framework attr without redeclaring its format
    text = re.sub(r'<attr\b[^>]*name="android:\w+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    return text


def lower_file(text, known):
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", text)


INLINE = re.compile(r'<aapt:attr name="([\w:]+)">\s*(<(\w+)[\s\S]*?</\3>|<\w+[^>]*/>)\s*</aapt:attr>')
INLINE_DIR = {"objectAnimator": "animator", "set": "animator", "animator": "animator",
              "pathInterpolator": "interpolator"}


def lower_res(src, dest, known, macros, fractions):
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path, out = os.path.join(src, folder, f), os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            for name, value in macros.items():
                text = text.replace("@macro/" + name, value)
            for name in fractions:
                text = text.replace(f"@dimen/{name}<", f"@fraction/{name}<").replace(f'"@dimen/{name}"', f'"@fraction/{name}"')
            if folder.startswith("values"):
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = lower_values(text, known)
            else:
                n = 0
                while True:
                    m = INLINE.search(text)
                    if not m:
                        break
                    n += 1
                    kind = INLINE_DIR.get(m.group(3), "drawable")
                    name = f"{f[:-4]}_inline_{n}"
                    os.makedirs(os.path.join(dest, kind), exist_ok=True)
                    child = m.group(2)
                    if "xmlns:android" not in child:
                        child = re.sub(r"^<(\w+)", r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"'
                                       r' xmlns:aapt="http://schemas.android.com/aapt"', child, count=1)
                    open(os.path.join(dest, kind, name + ".xml"), "w", encoding="utf-8").write(child)
                    # the attribute goes on the element that held the aapt:attr
                    start = text.rfind("<", 0, text.rfind(">", 0, m.start()) + 1)
                    head_end = text.rfind(">", 0, m.start())
                    attr = f' {m.group(1)}="@{kind}/{name}"'
                    text = text[:head_end] + attr + text[head_end:m.start()] + text[m.end():]
                text = lower_file(text, known)
            open(out, "w", encoding="utf-8").write(text)


def compile_resources():
    res_dirs, r_txts = [], []
    known = None
    lowered = os.path.join(T, "res")
    for name in aars("main"):
        with zipfile.ZipFile(os.path.join(T, "aar", "main", name)) as aar:
            names = aar.namelist()
            if "R.txt" in names:
                manifest = aar.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                r_txts.append((package, aar.read("R.txt").decode("utf-8")))
            if not any(n.startswith("res/") and not n.endswith("/") for n in names):
                continue
            dest = os.path.join(lowered, name[:-4])
            res_dirs.append(os.path.join(dest, "res"))
            if os.path.isdir(dest):
                continue
            raw = os.path.join(T, "res-raw", name[:-4])
            aar.extractall(raw, [n for n in names if n.startswith("res/")])
            macros, fractions = {}, set()
            for values in [os.path.join(raw, "res", d) for d in os.listdir(os.path.join(raw, "res")) if d.startswith("values")]:
                for f in os.listdir(values):
                    text = open(os.path.join(values, f), encoding="utf-8").read()
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                    fractions.update(re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', text))
            known = known or framework_attrs()
            lower_res(os.path.join(raw, "res"), os.path.join(dest, "res"), known, macros, fractions)
    gen = os.path.join(T, "generated", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, "generated", "symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "--custom-package", PKG, "-J", gen, "--output-text-symbols", symbols,
           "-F", os.path.join(T, "resources.ap_")]
    for d in [APP_RES] + res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode:
        sys.exit("aapt failed:\n" + run.stdout + run.stderr)
    final = parse_symbols(open(os.path.join(symbols, "R.txt")).read())
    for package, r_txt in r_txts:
        if package != PKG:
            write_library_r(package, r_txt, final, gen)


def parse_symbols(text):
    values = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = parts[3]
    return values


def write_library_r(package, r_txt, final, gen):
    by_type, styleables, children = {}, {}, {}
    for line in r_txt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) != 4:
            continue
        kind, rtype, name, value = parts
        if rtype == "styleable":
            if kind == "int[]":
                styleables[name] = [v.strip() for v in value.strip("{} ").split(",") if v.strip()]
            else:
                children[name] = int(value)
            continue
        value = final.get((rtype, name)) or next((v for (t, n), v in final.items() if n == name and t != "styleable"), "0")
        by_type.setdefault(rtype, []).append(f"    public static int {name} = {value};")
    body = []
    # a child belongs to the longest styleable its name starts with (AppBarLayout_Layout_x is not AppBarLayout's)
    owners = {c: max((s for s in styleables if c.startswith(s + "_")), key=len, default=None) for c in children}
    for name, ids in styleables.items():
        entries = []
        for child, index in children.items():
            if owners[child] == name and index < len(ids):
                attr = child[len(name) + 1:]
                if attr.startswith("android_") or ids[index].startswith("0x01"):
                    entries.append((int(ids[index], 16), child))
                else:
                    own = final.get(("attr", attr))
                    entries.append((int(own, 16) if own else int(ids[index], 16), child))
        entries = {c: i for i, c in entries}
        ordered = sorted(set(entries.values()))
        body.append(f"    public static int[] {name} = {{ {', '.join(hex(i) for i in ordered)} }};")
        for child, i in entries.items():
            body.append(f"    public static int {child} = {ordered.index(i)};")
    classes = [f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }" for t, v in sorted(by_type.items())]
    if body:
        seen, lines = set(), []
        for line in body:
            key = line.split(" = ")[0]
            if key not in seen:
                seen.add(key)
                lines.append(line)
        classes.append("  public static final class styleable {\n" + "\n".join(lines) + "\n  }")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(f"package {package};\n\npublic final class R {{\n" + "\n".join(classes) + "\n}\n")


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={ASSETS}\n")
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n")
        f.write(f"android_custom_package={PKG}\n")


def link_sources():
    excluded = set()
    listing = os.path.join(ROOT, "excluded-sources.txt")
    if os.path.exists(listing):
        excluded = {l.strip() for l in open(listing) if l.strip() and not l.startswith("#")}
    out = os.path.join(T, "sources")
    shutil.rmtree(out, ignore_errors=True)
    roots = [("src/main/java", os.path.join(ROOT, "src/main/java")), ("stubs", os.path.join(ROOT, "stubs")),
             (None, os.path.join(T, "generated", "r"))]
    for label, root in roots:
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                path = os.path.join(d, f)
                rel = os.path.relpath(path, root)
                if label and f"{label}/{rel}" in excluded:
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(path, dest)


unpack_classes()
compile_resources()
test_config()
link_sources()
