#!/usr/bin/env python3
"""Makes the app's resources with Debian's aapt, as the Android build would.

Arguments: the app's main folder (AndroidManifest.xml, res/), the folder of unzipped AARs, the
target folder. It writes
  target/generated-sources/r/          R.java for the app package and every library package
  target/AndroidManifest.xml           the app's manifest with the libraries' parts merged in
  target/resources.ap_                 the packaged resources
  target/test-classes/com/android/tools/test_config.properties, where Robolectric finds them.
The framework is Android 10's framework-res.apk, so the copies of the libraries' resources drop
what Android 10 lacks: folders for later versions and attributes it does not know.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
main, aars, target = sys.argv[1:4]
ET.register_namespace('android', ANDROID[1:-1])
ET.register_namespace('tools', TOOLS[1:-1])


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)', out))


def too_new(folder):
    level = re.search(r'-v(\d+)$', folder)
    return level is not None and int(level.group(1)) > 29


def filtered_copy(src, dst, known):
    """Copies one library's res/, leaving out what Android 10's framework lacks, and putting
    aapt2's macros in place where they are used, as aapt does not know them, and declaring
    each id that its layouts make, as aapt wants an id declared before it is referred to."""
    def unknown(kind, name):
        return kind + '/' + name not in known

    def android_attr(match):
        return '' if unknown('attr', match.group(1)) else '<attr name="android:%s"/>' % match.group(1)

    files, macros = {}, {}
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            source, copy = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(source, copy)
                continue
            text = open(source, encoding='utf-8').read()
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text)
            text = re.sub(r'<attr (?:format="[^"]*" )?name="android:(\w+)"(?: format="[^"]*")?\s*/>', android_attr, text)
            text = re.sub(r'\s+android:(\w+)="[^"]*"',
                          lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text)
            files[copy] = text
    ids = sorted({i for text in files.values() for i in re.findall(r'@\+id/(\w+)', text)})
    os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
    files[os.path.join(dst, 'values', 'layout_ids.xml')] = '<resources>\n%s</resources>\n' % ''.join(
        '<item type="id" name="%s"/>\n' % i for i in ids)
    for copy, text in files.items():
        while '@macro/' in text:
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
        open(copy, 'w', encoding='utf-8').write(text)


def merge_manifests(app_manifest, library_manifests, package):
    """Adds each library's permissions and application parts to the app's manifest."""
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    application = root.find('application')
    names = {(e.tag, e.get(ANDROID + 'name')) for e in list(root) + list(application)}
    for path in library_manifests:
        text = open(path, encoding='utf-8').read().replace('${applicationId}', package)
        library = ET.fromstring(text)
        parts = [e for e in library if e.tag in ('uses-permission', 'permission')]
        if library.find('application') is not None:
            parts += list(library.find('application'))
        for part in parts:
            key = (part.tag, part.get(ANDROID + 'name'))
            if part.get(TOOLS + 'node') == 'remove':
                continue
            if key in names:
                same = [e for e in list(root) + list(application) if (e.tag, e.get(ANDROID + 'name')) == key][0]
                held = {(c.tag, c.get(ANDROID + 'name')) for c in same}
                same.extend(c for c in part if (c.tag, c.get(ANDROID + 'name')) not in held)
                continue
            names.add(key)
            (root if part.tag in ('uses-permission', 'permission') else application).append(part)
    merged = os.path.join(target, 'AndroidManifest.xml')
    tree.write(merged, encoding='utf-8', xml_declaration=True)
    return merged


def app_values(r_java):
    """The value of each field of the app's R, by (class, name)."""
    values, kind = {}, None
    text = re.sub(r'/\*.*?\*/', '', open(r_java, encoding='utf-8').read(), flags=re.S)
    for match in re.finditer(r'class (\w+) \{|int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|\w+);', text):
        if match.group(1):
            kind = match.group(1)
        else:
            values[(kind, match.group(3))] = (match.group(2) or '', ' '.join(match.group(4).split()))
    return values


def library_r(package, symbols, values, r_dir):
    """Writes a library's R with the fields its R.txt names and the app's values for them. A
    styleable index for an attribute that Android 10 lacks points at the library's own attribute
    of that name (ColorStateListItem_android_lStar at ColorStateListItem_lStar)."""
    classes = {}
    for line in open(symbols, encoding='utf-8'):
        kind, name = line.split()[1:3]
        value = values.get((kind, name)) or values.get((kind, name.replace('_android_', '_')))
        if value is not None:
            classes.setdefault(kind, []).append('        public static int%s %s = %s;\n' % (value[0], name, value[1]))
    folder = os.path.join(r_dir, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as out:
        out.write('package %s;\n\npublic final class R {\n' % package)
        for kind, fields in classes.items():
            out.write('    public static final class %s {\n%s    }\n' % (kind, ''.join(fields)))
        out.write('}\n')


def main_():
    known = framework_names()
    copies = os.path.join(target, 'aar-res')
    shutil.rmtree(copies, ignore_errors=True)
    res_dirs, packages, manifests = [os.path.join(main, 'res')], [], []
    for name in sorted(os.listdir(aars)):
        folder = os.path.join(aars, name)
        manifest = os.path.join(folder, 'AndroidManifest.xml')
        if not os.path.exists(manifest):
            continue
        manifests.append(manifest)
        if os.path.isdir(os.path.join(folder, 'res')) and os.listdir(os.path.join(folder, 'res')):
            filtered_copy(os.path.join(folder, 'res'), os.path.join(copies, name), known)
            res_dirs.append(os.path.join(copies, name))
        symbols = os.path.join(folder, 'R.txt')
        if os.path.exists(symbols) and os.path.getsize(symbols):
            packages.append((ET.parse(manifest).getroot().get('package'), symbols))
    package = ET.parse(os.path.join(main, 'AndroidManifest.xml')).getroot().get('package')
    merged = merge_manifests(os.path.join(main, 'AndroidManifest.xml'), manifests, package)
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(target, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', merged, '-I', FRAMEWORK, '-J', r_dir, '-F', apk]
    for res in res_dirs:
        command += ['-S', res]
    if subprocess.run(command).returncode:
        sys.exit('aapt failed')
    values = app_values(os.path.join(r_dir, *package.split('.'), 'R.java'))
    for library, symbols in packages:
        library_r(library, symbols, values, r_dir)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as properties:
        properties.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                         % (merged, apk, package))


main_()
