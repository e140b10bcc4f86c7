#!/usr/bin/env python3
"""Does what the Android plug-in would do for this Maven build: puts the AARs' classes on the class
path, makes R and the resource table with Debian's aapt, writes Robolectric's test_config.properties
and makes the stand-in server's certificate and trust store (see README)."""
import os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN_R = ("androidx.recyclerview",)  # ships its R in src/main/java


def run(*cmd):
    subprocess.run(cmd, check=True)


def unzip_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, into)


def fix_res(res):
    """Edits a library's res so that aapt v1 (API 29) takes it."""
    for d in os.listdir(res):
        if re.search(r"-v3\d", d):
            shutil.rmtree(os.path.join(res, d))
    xml = [(d, os.path.join(res, d, f)) for d in sorted(os.listdir(res))
           for f in os.listdir(os.path.join(res, d)) if f.endswith(".xml")]
    macros = {}
    for d, p in xml:
        s = open(p, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
            macros[name] = value
    for d, p in xml:
        s = t = open(p, encoding="utf-8").read()
        if d.startswith("layout"):
            s = s.replace('"@id/', '"@+id/')
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = s.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
        if s != t:
            open(p, "w", encoding="utf-8").write(s)


def main():
    if not (shutil.which("aapt") and os.path.exists(FRAMEWORK)):
        run("apt-get", "update", "-qq")
        run("apt-get", "install", "-y", "-qq", "aapt", "android-framework-res")
    lib_res, packages = [], []
    main_aars = sorted(os.listdir(os.path.join(T, "aar", "main")))
    for aar in main_aars:
        out = os.path.join(T, "aar-x", aar[:-4])
        if not os.path.exists(out):
            with zipfile.ZipFile(os.path.join(T, "aar", "main", aar)) as z:
                z.extractall(out + ".tmp")
            if os.path.isdir(os.path.join(out + ".tmp", "res")):
                fix_res(os.path.join(out + ".tmp", "res"))
            libs = os.path.join(out + ".tmp", "libs")
            jars = [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
            for jar in [os.path.join(out + ".tmp", "classes.jar")] + jars:
                if os.path.exists(jar):
                    unzip_classes(jar, os.path.join(T, "classes"))
            os.rename(out + ".tmp", out)
        if os.path.isdir(os.path.join(out, "res")):
            lib_res.append(os.path.join(out, "res"))
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        r_txt = os.path.join(out, "R.txt")
        if package not in OWN_R and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(package)
    for aar in sorted(os.listdir(os.path.join(T, "aar", "test"))):
        out = os.path.join(T, "aar-x", aar[:-4])
        if aar not in main_aars and not os.path.exists(out):
            with zipfile.ZipFile(os.path.join(T, "aar", "test", aar)) as z:
                z.extract("classes.jar", out)
            unzip_classes(os.path.join(out, "classes.jar"), os.path.join(T, "test-classes"))

    os.makedirs(os.path.join(T, "generated-sources", "r"), exist_ok=True)
    os.makedirs(os.path.join(T, "res"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for res in lib_res:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", os.path.join(T, "generated-sources", "r"),
            "--extra-packages", ":".join(packages), "-F", os.path.join(T, "res", "resources.ap_")]
    run(*cmd)

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s/src/main/AndroidManifest.xml\n" % ROOT)
        f.write("android_merged_assets=%s/src/main/assets\n" % ROOT)
        f.write("android_resource_apk=%s/res/resources.ap_\n" % T)
        f.write("android_custom_package=com.braratec.mobileapp\n")

    stub = os.path.join(T, "stub")
    if not os.path.exists(os.path.join(stub, "truststore.p12")):
        os.makedirs(stub, exist_ok=True)
        store = ["-storetype", "PKCS12", "-storepass", "changeit"]
        run("keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=stand-in", "-ext",
            "SAN=dns:shop.example,dns:app-host.example,dns:portal.example,dns:app-server.example,dns:localhost",
            "-keystore", os.path.join(stub, "keystore.p12"), *store)
        run("keytool", "-exportcert", "-alias", "stub", "-file", os.path.join(stub, "stub.cer"),
            "-keystore", os.path.join(stub, "keystore.p12"), *store)
        run("keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", os.path.join(stub, "stub.cer"),
            "-keystore", os.path.join(stub, "truststore.p12"), *store)


if __name__ == "__main__":
    main()
