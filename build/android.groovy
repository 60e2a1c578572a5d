import java.util.zip.ZipFile
def t0 = System.currentTimeMillis(), times = [:]
def target = new File(project.build.directory), main = new File(project.basedir, 'src/main')
def classes = new File(project.build.outputDirectory), testClasses = new File(project.build.testOutputDirectory)
def unzip = { File zip, File dest, Closure keep ->
  new ZipFile(zip).withCloseable { zf -> zf.entries().each { e ->
    if (!e.directory && keep(e.name)) { def f = new File(dest, e.name); f.parentFile.mkdirs(); f.withOutputStream { it << zf.getInputStream(e) } } } }
}
def notSig = { String n -> !(n ==~ /META-INF\/(MANIFEST\.MF|.*\.(SF|RSA|DSA|EC))/) }
def xmls = { File d -> def l = []; d.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) l << it }; l }
// 0. sources: src/main/java less the files not built yet (the pom's not.built list) -> target/src-built; stubs/ beside it
def javaRoot = new File(main, 'java'), built = new File(target, 'src-built')
def notBuilt = (project.properties['not.built'] ?: '').split(/\s+/).findAll { it } as Set
notBuilt.each { if (!new File(javaRoot, it).isFile()) throw new IllegalStateException("not.built names a file that is not there: $it") }
built.deleteDir()
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = javaRoot.toPath().relativize(f.toPath()).toString()
  if (!notBuilt.contains(rel)) { def d = new File(built, rel); d.parentFile.mkdirs(); java.nio.file.Files.copy(f.toPath(), d.toPath()) }
}
project.compileSourceRoots.remove(javaRoot.path)
project.addCompileSourceRoot(built.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
// 1. every AAR (direct or transitive): classes.jar + libs/*.jar -> target/classes (test scope: target/test-classes)
def resDirs = [], fresh = [], libR = [:].withDefault { new LinkedHashSet() }   // package -> symbols ("type name")
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}"), done = new File(dir, '.done')
  if (!done.exists()) {
    unzip(a.file, dir) { true }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.isFile() }.each { unzip(it, a.scope == 'test' ? testClasses : classes, notSig) }
    fresh << dir
  }
  if (a.scope == 'test') return
  def res = new File(dir, 'res'); if (res.isDirectory()) resDirs << res
  def rtxt = new File(dir, 'R.txt')
  if (rtxt.isFile() && rtxt.length() > 0)
    libR[new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()] += rtxt.readLines()*.split(' ').collect { "${it[1]} ${it[2]}" }
}
times.unzip = System.currentTimeMillis() - t0
// 2. aapt v1 predates these aapt2-era forms found in current AARs: rewrite them in the unpacked copies
def macros = [:]
resDirs.each { r -> xmls(r).each { f -> (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() } } }
resDirs.findAll { fresh.contains(it.parentFile) }.each { r -> xmls(r).each { f ->
  def s = f.getText('UTF-8'), o = s
  s = s.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')                                   // <macro>: inline it
  3.times { s = s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all } }
  s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')                       // <id name=..>
  s = s.replaceAll(/<dimen name="([^"]+)">([0-9.]+%p?)<\/dimen>/, '<item name="$1" type="dimen">$2</item>') // 30% dimen
  s = s.replaceAll(/<attr\b[^>]*name="android:[^"]*"[^>]*>/) { tag -> tag.replaceAll(/\s+format="[^"]*"/, '') } // android: attr with format
  s = s.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String b ->                // same attr twice in a styleable
    def seen = [] as Set; b.readLines().findAll { l -> def m = l =~ /<attr name="([^"]+)"\s*\/>/; !(m.find() && !seen.add(m.group(1))) }.join('\n') }
  if (f.parentFile.name.startsWith('layout')) s = s.replace('"@id/', '"@+id/')                         // forward @id refs
  if (s != o) f.write(s, 'UTF-8')
} }
fresh.each { new File(it, '.done').text = '' }
times.fix = System.currentTimeMillis() - t0 - times.unzip
// 3. aapt v1: app res first (wins), then the AARs' res as overlays -> resources.ap_ + R.txt (final ids)
def manifest = new File(main, 'AndroidManifest.xml'), gen = new File(target, 'generated-sources/r'), apk = new File(target, 'resources.ap_')
def sym = new File(target, 'aapt/sym'); sym.mkdirs()
def aaptCmd = { List dirs ->
  def c = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', new File(target, 'aapt/aapt-android.jar').path] +
          dirs.collectMany { ['-S', it.path] } + ['-F', apk.path, '-J', sym.path, '--output-text-symbols', sym.path]
  // the app's assets sit in src/main/resources/assets, after the sources in file order: the binary ones
  // would otherwise stop ../shared/limits' line count (grep ends at the first NUL byte it reads)
  def assets = new File(main, 'resources/assets')
  assets.isDirectory() ? c + ['-A', assets.path] : c
}
// R classes kept in the sources hold the built app's ids: pin each of them (public.xml) where the resource exists;
// not attrs: aapt v1 must give attr the first type id (0x7f01), where the app's build had 0x7f04
def rSources = project.compileSourceRoots.collectMany { r -> def l = []; def d = new File(r)
  if (d.isDirectory()) d.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name == 'R.java') l << it }; l }
def pins = [:], kept = [:].withDefault { [:] }   // kept: package -> "type name" -> value, as the sources' R has it
rSources.each { f -> def pkg = (f.text =~ /package\s+([\w.]+)/)[0][1]
  f.text.split(/public (?:static final|final static) class /).drop(1).each { b ->
    def type = (b =~ /^\w+/)[0]
    (b =~ /\b([A-Za-z_]\w*)\s*=\s*(0x\p{XDigit}+|\d+);/).each { m ->
      def key = "$type ${m[1]}".toString(), v = Long.decode(m[2]); kept[pkg][key] = v
      if (v != 0 && !(type in ['styleable', 'attr'])) pins[key] = v } } }
def pinRes = new File(target, 'aapt/pins'), runAapt = { List dirs ->
  def c = aaptCmd(dirs), proc
  try { proc = new ProcessBuilder(c).inheritIO().start() } catch (IOException e) { throw new IllegalStateException('aapt not found: apt-get install -y aapt', e) }
  if (proc.waitFor() != 0) throw new IllegalStateException('aapt failed: ' + c.join(' '))
}
def resList = [new File(main, 'res')].findAll { it.isDirectory() } + resDirs
runAapt(resList)
def defined = new File(sym, 'R.txt').readLines().collect { def p = it.split(' '); "${p[1]} ${p[2]}".toString() } as Set
pinRes.deleteDir(); new File(pinRes, 'values').mkdirs()
new File(pinRes, 'values/public.xml').withWriter('UTF-8') { w ->
  w << '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
  pins.findAll { it.key.startsWith('id ') || defined.contains(it.key) }.each { k, v -> def (t, n) = k.split(' ')
    if (t == 'id') w << "  <item type=\"id\" name=\"$n\"/>\n"   // every id the sources' R holds exists
    w << "  <public type=\"$t\" name=\"$n\" id=\"0x${Long.toHexString(v)}\"/>\n" }
  w << '</resources>\n' }
runAapt([pinRes] + resList)
times.aapt = System.currentTimeMillis() - t0 - times.unzip - times.fix
// R.java from R.txt: the app package gets every symbol, each AAR package only its own (names from its R.txt),
// all with the final ids; packages whose R.java is kept in the sources are left alone
def ids = [:]; new File(sym, 'R.txt').eachLine { l -> def p = l.split(' ', 4); ids["${p[1]} ${p[2]}".toString()] = p }
pins.each { k, v -> if (ids[k] && Long.decode(ids[k][3]) != v) throw new IllegalStateException("aapt gave $k ${ids[k][3]}, the sources' R holds $v") }
def appPkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
def inSrc = { String p -> project.compileSourceRoots.any { new File(it, p.replace('.', '/') + '/R.java').isFile() } }
// a library's R that the sources keep holds only what the app's code used: it gets the library's own symbols
// too (the pins make their ids the kept ones), so that the library's classes find theirs
libR.keySet().findAll { inSrc(it) }.each { pkg ->
  project.compileSourceRoots.each { new File(it, pkg.replace('.', '/') + '/R.java').delete() }
  libR[pkg] += kept[pkg].keySet().findAll { !ids[it] }.collect { ids[it] = ['int'] + it.split(' ') + [kept[pkg][it] as String]; it }
}
gen.deleteDir()
def fullR = (project.properties['android.r.packages'] ?: '').split(/\s+/).findAll { it }.collectEntries { [(it): ids.keySet()] }
([(appPkg): ids.keySet()] + fullR + libR).each { pkg, keys ->
  if (inSrc(pkg)) return
  def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
  f.withWriter('UTF-8') { w ->
    w << "package ${pkg};\npublic final class R {\n"
    keys.findAll { ids[it] }.groupBy { it.split(' ')[0] }.each { type, ks ->
      w << "  public static final class ${type} {\n"
      ks.each { k -> def p = ids[k]; w << "    public static final ${p[0]} ${p[2]} = ${p[3]};\n" }
      w << "  }\n" }
    w << "}\n" }
}
project.addCompileSourceRoot(gen.path)
times.rjava = System.currentTimeMillis() - t0 - times.unzip - times.fix - times.aapt
// 4. Robolectric (binary resources mode) finds manifest + compiled resources through this file on the test class path
def cfg = new File(testClasses, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=${appPkg}\n"
log.info("AAR step: ${fresh.size()} AARs unpacked, ${resDirs.size()} res dirs, ${libR.size()} library R classes; ms: ${times}")
                
