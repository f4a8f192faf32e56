#!/usr/bin/env python3
"""Computes the flat dependency closure of the libraries in tools/libraries.txt the way Gradle
would (highest version wins, Gradle module metadata for Kotlin multiplatform roots) and writes it
into pom.xml between the markers, each entry with its type and a *:* exclusion.
Run after changing tools/libraries.txt: python3 tools/closure.py"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
HERE = os.path.dirname(os.path.abspath(__file__))
CACHE = os.path.join(os.path.expanduser("~"), ".cache", "closure")
NS = "{http://maven.apache.org/POM/4.0.0}"


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, "rb").read() or None
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        data = b""
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, "wb").write(data)
    return data or None


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            out.append((0 if re.match(r"(alpha|beta|rc|dev|m)\d*", p, re.I) else 1, 0, p))
    return out + [(1, 0, "")]


def clean(v):
    v = v.strip().strip("[]()")
    return v.split(",")[0].strip()


def read_pom(g, a, v):
    data = fetch(g, a, v, "pom")
    if not data:
        return None, [], []
    root = ET.fromstring(data)
    props = {"project.version": v}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    packaging = (root.findtext(NS + "packaging") or "jar").strip()
    subst = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    deps, constraints = [], []
    for sect, out in ((root.find(NS + "dependencies"), deps),
                      (root.find(f"{NS}dependencyManagement/{NS}dependencies"), constraints)):
        if sect is None:
            continue
        for d in sect.findall(NS + "dependency"):
            scope = (d.findtext(NS + "scope") or "compile").strip()
            if scope not in ("compile", "runtime") or (d.findtext(NS + "optional") or "").strip() == "true":
                continue
            ver = subst(d.findtext(NS + "version"))
            if not ver or "$" in ver or (d.findtext(NS + "type") or "") == "pom":
                continue
            out.append((subst(d.findtext(NS + "groupId")), subst(d.findtext(NS + "artifactId")), clean(ver)))
    return packaging, deps, constraints


def redirect(g, a, v):
    """A Kotlin multiplatform root names its JVM/Android variant in its Gradle module metadata."""
    data = fetch(g, a, v, "module")
    if not data:
        return None
    meta = json.loads(data)
    for want in ("androidJvm", "jvm"):
        for var in meta.get("variants", []):
            at = var.get("available-at")
            if at and var.get("attributes", {}).get("org.jetbrains.kotlin.platform.type") == want:
                return at["group"], at["module"], at["version"]
    return None


def main():
    pins, wanted = {}, []
    for line in open(os.path.join(HERE, "libraries.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        scope = "compile"
        if line.startswith("test "):
            scope, line = "test", line[5:].strip()
        pin = line.startswith("=")
        g, a, v = line.lstrip("=").split(":")
        if pin:
            pins[(g, a)] = v
        else:
            wanted.append((g, a, v, scope))
    skip = {k for k, v in pins.items() if v == "-"}
    chosen, scope_of, packaging_of, missing = {}, {}, {}, set()
    for phase in ("compile", "test"):
        queue = [(g, a, v) for g, a, v, s in wanted if s == phase]
        while queue:
            g, a, v = queue.pop()
            if (g, a) in skip:
                continue
            v = pins.get((g, a), v)
            r = redirect(g, a, v)
            if r and (r[0], r[1]) != (g, a):
                queue.append(r)
                continue
            key = (g, a)
            scope_of.setdefault(key, phase)
            if key in chosen and vkey(chosen[key]) >= vkey(v):
                continue
            packaging, deps, constraints = read_pom(g, a, v)
            if packaging is None:
                missing.add((g, a, v))
                continue
            chosen[key], packaging_of[key] = v, packaging
            queue.extend(deps)
            queue.extend(c for c in constraints if (c[0], c[1]) in chosen)
    unserved = [m for m in missing if not any((m[0], m[1] + x) in chosen for x in ("", "-android", "-jvm"))]
    if unserved:
        sys.exit(f"not served: {unserved}")
    lines = []
    for (g, a), v in sorted(chosen.items()):
        packaging = packaging_of[(g, a)]
        if packaging == "pom" or any((g, a + x) in chosen for x in ("-android", "-jvm")):
            continue
        typ = "aar" if packaging == "aar" else "jar"
        scope = "test" if scope_of[(g, a)] == "test" else "compile"
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + (f"<type>aar</type>" if typ == "aar" else "")
                     + (f"<scope>test</scope>" if scope == "test" else "")
                     + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = os.path.join(HERE, "..", "pom.xml")
    text = open(pom).read()
    start, end = "    <!-- closure: begin (tools/closure.py) -->\n", "    <!-- closure: end -->"
    i, j = text.index(start) + len(start), text.index(end)
    open(pom, "w").write(text[:i] + "\n".join(lines) + "\n" + text[j:])
    print(f"{len(lines)} dependencies written")


main()
