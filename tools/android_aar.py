#!/usr/bin/env python3
"""AAR + resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Maven resolves AARs but puts none of them on a class path. This script, given the AAR
lists that maven-dependency-plugin:build-classpath wrote (in the project's artifact order),

  0. links every file of src/main/java into target/included-src, except the files that
     tools/left-out.txt names (the build's one list of sources left out, with the reason),
  1. unpacks every AAR once into target/aar/<groupId>/<artifactId>/,
  2. merges each main AAR's classes.jar (and libs/*.jar) into target/classes, and each
     test-only AAR's into target/test-classes (both are on Maven's class paths),
  3. runs aapt (Debian's, API 29 framework-res) over the app's res/ plus every AAR res/,
     writing R.java for the app package and, with --extra-packages, for every AAR package
     that has resources, plus the linked resource package target/resources.ap_,
  4. writes com/android/tools/test_config.properties into target/test-classes, which tells
     Robolectric (binary resources mode) where the manifest and the .ap_ are,
  5. writes the app package's BuildConfig.java with the fields given as NAME=type:value.

Arguments: basedir build_dir local_repo main_aar_list test_aar_list app_package [NAME=type:value ...]
Only the Python standard library is used.
"""
import os
import re
import shutil
import subprocess
import sys
import time
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK_RES = os.environ.get("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
AAPT = os.environ.get("AAPT", "aapt")
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def log(msg):
    print("[android-aar] " + msg, flush=True)


def read_list(path):
    if not os.path.exists(path):
        return []
    text = open(path, encoding="utf-8").read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")] if text else []


def coords(aar, local_repo):
    """groupId, artifactId, version from a path in the local repository layout."""
    rel = os.path.relpath(aar, local_repo).split(os.sep)
    return ".".join(rel[:-3]), rel[-3], rel[-2]


def unpack(aar, dest):
    stamp = os.path.join(dest, ".unpacked")
    key = "%s %d %d" % (aar, os.path.getsize(aar), int(os.path.getmtime(aar)))
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name.startswith(("jni/", "prefab/")):  # native code is of no use on the JVM
                continue
            z.extract(name, dest)
    with open(stamp, "w") as f:
        f.write(key)


def merge_jars(jars, out_dir, owner, seen, dups, kotlin_modules):
    """Extracts class files and Java resources of jars into out_dir; keeps the first copy."""
    for jar in jars:
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                name = info.filename
                if info.is_dir():
                    continue
                upper = name.upper()
                if upper == "META-INF/MANIFEST.MF" or upper.endswith((".SF", ".RSA", ".DSA")) \
                        or name.endswith("module-info.class") or name.startswith("META-INF/versions/"):
                    continue
                if name.startswith("META-INF/") and name.endswith(".kotlin_module"):
                    # kotlinc reads every META-INF/*.kotlin_module of a class path root; two
                    # libraries may use the same file name, so give each a unique one.
                    base = os.path.basename(name)[: -len(".kotlin_module")]
                    target = "META-INF/%s.kotlin_module" % base
                    if target in kotlin_modules:
                        target = "META-INF/%s__%s.kotlin_module" % (base, owner.replace(":", "_"))
                    kotlin_modules.add(target)
                    name = target
                elif name in seen:
                    if name.endswith(".class"):
                        dups.setdefault((seen[name], owner), []).append(name)
                    continue
                seen[name] = owner
                path = os.path.join(out_dir, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with z.open(info) as src, open(path, "wb") as dst:
                    shutil.copyfileobj(src, dst)


ID_TAG = re.compile(r"<id(\s+name=)")
STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
ATTR_SELF = re.compile(r"<attr\b[^>]*?/>", re.S)
ATTR_NAME = re.compile(r'name="([^"]+)"')
FORMAT = re.compile(r'\s+format="[^"]*"')


def sanitize_values(text):
    """Rewrites what aapt2 accepts in AAR values files but aapt (v1) rejects."""
    # <id name="x"/> (short form written by newer build tools) -> <item type="id" name="x"/>
    text = ID_TAG.sub(r'<item type="id"\1', text).replace("</id>", "</item>")

    def fix_styleable(m):
        seen, parts, pos = set(), [], 0
        body = m.group(2)
        for a in ATTR_SELF.finditer(body):
            parts.append(body[pos:a.start()])
            pos = a.end()
            tag = a.group(0)
            name = ATTR_NAME.search(tag)
            name = name.group(1) if name else None
            if name in seen:  # the same attr twice in one styleable
                continue
            seen.add(name)
            if name and name.startswith("android:"):  # a format here re-defines android:attr
                tag = FORMAT.sub("", tag)
            parts.append(tag)
        parts.append(body[pos:])
        return m.group(1) + "".join(parts) + m.group(3)

    return STYLEABLE.sub(fix_styleable, text)


def sanitize_res(res_dir):
    changed = 0
    for d in os.listdir(res_dir):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res_dir, d)):
            if not f.endswith(".xml"):
                continue
            path = os.path.join(res_dir, d, f)
            text = open(path, encoding="utf-8").read()
            new = sanitize_values(text)
            if new != text:
                with open(path, "w", encoding="utf-8") as out:
                    out.write(new)
                changed += 1
    return changed


PLUS_ID = re.compile(r"@\+id/([A-Za-z0-9_.]+)")


def write_id_declarations(res_dirs, out_res):
    """aapt (v1) resolves @id/x only if x is already known; a layout may reference an id
    before the element that declares it with @+id/x. Declaring every @+id as a value first
    makes such forward references work, as they do with aapt2."""
    ids = set()
    for res in res_dirs:
        for d in os.listdir(res):
            if d.startswith("values") or not os.path.isdir(os.path.join(res, d)):
                continue
            for f in os.listdir(os.path.join(res, d)):
                if f.endswith(".xml"):
                    with open(os.path.join(res, d, f), encoding="utf-8", errors="replace") as fh:
                        ids.update(PLUS_ID.findall(fh.read()))
    os.makedirs(os.path.join(out_res, "values"), exist_ok=True)
    with open(os.path.join(out_res, "values", "ids.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(ids):
            out.write('    <item type="id" name="%s"/>\n' % name)
        out.write("</resources>\n")
    return len(ids)


def write_navigation(app_res, out_res):
    """aapt (v1) has no navigation resource type. The graphs of res/navigation go in as xml
    resources, and each gets an R.navigation alias of the same name that refers to it, so
    R.navigation.x and @navigation/x work as with aapt2. Returns the number of graphs."""
    nav = os.path.join(app_res, "navigation")
    graphs = sorted(f[:-4] for f in os.listdir(nav) if f.endswith(".xml")) if os.path.isdir(nav) else []
    shutil.rmtree(out_res, ignore_errors=True)
    os.makedirs(os.path.join(out_res, "xml"))
    os.makedirs(os.path.join(out_res, "values"))
    for name in graphs:
        shutil.copy(os.path.join(nav, name + ".xml"), os.path.join(out_res, "xml", name + ".xml"))
    with open(os.path.join(out_res, "values", "navigation.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in graphs:
            out.write('    <item type="navigation" name="%s">@xml/%s</item>\n' % (name, name))
        out.write("</resources>\n")
    return len(graphs)


def read_symbols(r_txt):
    """R.txt lines: 'int attr foo 0x7f010000' or 'int[] styleable Foo { 0x7f010000, 0x0101 }'."""
    table = {}
    with open(r_txt, encoding="utf-8") as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(gen_dir, package, lib_r_txts, app_symbols):
    """R.java for one library package: the library's own symbols (its R.txt), with the values
    the app's link assigned. This is what the Android Gradle plugin does; aapt's
    --extra-packages would instead copy every symbol of the app into every library R."""
    wanted = {}
    for r_txt in lib_r_txts:
        for key in read_symbols(r_txt):
            wanted[key] = True
    by_type = {}
    missing = 0
    for rtype, name in wanted:
        if (rtype, name) not in app_symbols:
            missing += 1
            continue
        jtype, value = app_symbols[(rtype, name)]
        by_type.setdefault(rtype, []).append((name, jtype, value))
    out_dir = os.path.join(gen_dir, *package.split("."))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, "R.java"), "w", encoding="utf-8") as out:
        out.write("/* Generated by tools/android_aar.py from the library's R.txt and the app's link. */\n")
        out.write("package %s;\n\npublic final class R {\n" % package)
        for rtype in sorted(by_type):
            out.write("    public static final class %s {\n" % rtype)
            for name, jtype, value in sorted(by_type[rtype]):
                if jtype == "int[]":
                    out.write("        public static final int[] %s = %s;\n" % (name, value))
                else:
                    out.write("        public static final int %s = %s;\n" % (name, value))
            out.write("    }\n")
        out.write("}\n")
    return missing


def manifest_package(manifest):
    try:
        return ET.parse(manifest).getroot().get("package")
    except (ET.ParseError, OSError):
        return None


def has_symbols(r_txt):
    return os.path.exists(r_txt) and os.path.getsize(r_txt) > 0


def link_sources(basedir, build_dir):
    """target/included-src mirrors src/main/java with symlinks, less the left-out files."""
    src = os.path.join(basedir, "src/main/java")
    out = os.path.join(build_dir, "included-src")
    # ALL_SOURCES=1 links every file but those under "# [always]" (copies of a class that
    # stands twice), so that the compiler reports the errors of the whole tree at once.
    every = os.environ.get("ALL_SOURCES") == "1"
    left_out, always = set(), False
    listing = os.path.join(basedir, "tools/left-out.txt")
    if os.path.exists(listing):
        for line in open(listing, encoding="utf-8"):
            always = always or line.startswith("# [always]")
            line = line.split("#", 1)[0].strip()
            if line and (always or not every):
                left_out.add(line)
    shutil.rmtree(out, ignore_errors=True)
    linked = 0
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            rel = os.path.relpath(path, src)
            if rel in left_out:
                continue
            target = os.path.join(out, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(path, target)
            linked += 1
    os.makedirs(out, exist_ok=True)
    log("linked %d source files, %d left out (tools/left-out.txt)" % (linked, len(left_out)))


def write_build_config(gen_dir, package, fields):
    out_dir = os.path.join(gen_dir, *package.split("."))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, "BuildConfig.java"), "w", encoding="utf-8") as out:
        out.write("/* Generated by tools/android_aar.py from the pom's buildconfig.* properties. */\n")
        out.write("package %s;\n\npublic final class BuildConfig {\n" % package)
        for field in fields:
            name, typed = field.split("=", 1)
            jtype, value = typed.split(":", 1)
            if jtype == "String":
                value = '"%s"' % value.replace("\\", "\\\\").replace('"', '\\"')
            out.write("    public static final %s %s = %s;\n" % (jtype, name, value))
        out.write("}\n")


def main(argv):
    basedir, build_dir, local_repo, main_list, test_list, app_package = argv[1:7]
    t0 = time.time()
    link_sources(basedir, build_dir)
    main_aars = read_list(main_list)
    test_aars = [a for a in read_list(test_list) if a not in set(main_aars)]
    aar_root = os.path.join(build_dir, "aar")
    classes_dir = os.path.join(build_dir, "classes")
    test_classes_dir = os.path.join(build_dir, "test-classes")
    os.makedirs(classes_dir, exist_ok=True)
    os.makedirs(test_classes_dir, exist_ok=True)

    libs = []  # (coord, dir) in artifact order
    for aar in main_aars + test_aars:
        g, a, v = coords(aar, local_repo)
        dest = os.path.join(aar_root, g, a)
        unpack(aar, dest)
        libs.append(("%s:%s:%s" % (g, a, v), dest, aar in test_aars))

    # 1+2: classes. Rebuilt from scratch each run into the output dirs (cheap: ~seconds).
    seen, dups, kotlin_modules = {}, {}, set()
    tseen, tdups, tkm = {}, {}, set()
    for coord, dest, test_only in libs:
        jars = [os.path.join(dest, "classes.jar")] if os.path.exists(os.path.join(dest, "classes.jar")) else []
        libdir = os.path.join(dest, "libs")
        if os.path.isdir(libdir):
            jars += sorted(os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar"))
        if test_only:
            merge_jars(jars, test_classes_dir, coord, tseen, tdups, tkm)
        else:
            merge_jars(jars, classes_dir, coord, seen, dups, kotlin_modules)
    for (first, second), names in sorted(list(dups.items()) + list(tdups.items())):
        log("duplicate classes: kept %s, skipped %d from %s (e.g. %s)" % (first, len(names), second, names[0]))
    log("merged classes of %d main and %d test-only AARs" % (len(libs) - len(test_aars), len(test_aars)))

    # 3: resources.
    manifest = os.path.join(basedir, "src/main/AndroidManifest.xml")
    gen_dir = os.path.join(build_dir, "generated-sources/r")
    ap_ = os.path.join(build_dir, "resources.ap_")
    symbols_dir = os.path.join(build_dir, "r-symbols")
    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    os.makedirs(symbols_dir, exist_ok=True)
    res_dirs, packages, lib_symbols = [], [], {}
    extra_packages_mode = os.environ.get("AAR_R_MODE") == "extra-packages"
    app_res = os.path.join(basedir, "src/main/res")
    if os.path.isdir(app_res):
        res_dirs.append(app_res)
    for coord, dest, test_only in libs:
        if test_only:
            continue
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and any(os.scandir(res)):
            if sanitize_res(res):
                log("rewrote values files of %s for aapt v1" % coord)
            res_dirs.append(res)
        pkg = manifest_package(os.path.join(dest, "AndroidManifest.xml"))
        r_txt = os.path.join(dest, "R.txt")
        if pkg and pkg != app_package and has_symbols(r_txt):
            if pkg not in packages:
                packages.append(pkg)
            lib_symbols.setdefault(pkg, []).append(r_txt)
    ids_res = os.path.join(build_dir, "aapt-ids")
    log("declared %d ids for forward references" % write_id_declarations(res_dirs, ids_res))
    res_dirs.append(ids_res)
    nav_res = os.path.join(build_dir, "aapt-navigation")
    log("%d navigation graphs as xml resources" % write_navigation(app_res, nav_res))
    res_dirs.append(nav_res)
    cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--ignore-assets", "!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~:<dir>navigation",
           "-M", manifest, "-I", FRAMEWORK_RES, "-J", gen_dir, "-F", ap_,
           "--output-text-symbols", symbols_dir]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(basedir, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if packages and extra_packages_mode:
        cmd += ["--extra-packages", ":".join(packages)]
    log("aapt: %d res folders, %d library R packages (%s)" % (
        len(res_dirs), len(packages), "--extra-packages" if extra_packages_mode else "from R.txt"))
    with open(os.path.join(build_dir, "aapt-command.txt"), "w") as f:
        f.write(" ".join(cmd) + "\n")
    proc = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    out = proc.stdout.strip()
    if out:
        lines = out.splitlines()
        for line in lines[:200]:
            log("aapt: " + line)
        if len(lines) > 200:
            log("aapt: ... %d more lines" % (len(lines) - 200))
    if proc.returncode != 0:
        log("aapt failed with exit code %d (command in target/aapt-command.txt)" % proc.returncode)
        return proc.returncode

    if not extra_packages_mode:
        app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
        missing = 0
        for pkg in packages:
            missing += write_library_r(gen_dir, pkg, lib_symbols[pkg], app_symbols)
        if missing:
            log("%d library symbols were not in the app's R.txt (skipped)" % missing)

    write_build_config(gen_dir, app_package, argv[7:])

    # 4: Robolectric's build-system configuration (binary resources mode).
    cfg_dir = os.path.join(test_classes_dir, "com/android/tools")
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(manifest))
        f.write("android_resource_apk=%s\n" % os.path.abspath(ap_))
        f.write("android_custom_package=%s\n" % app_package)
    log("done in %.1f s" % (time.time() - t0))
    return 0


if __name__ == "__main__":
    sys.exit(main(sys.argv))
