import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Build step of the app module: makes the resource table with Debian's aapt (v1) from the app's res/ and the
 * libraries' res/ (cleaned of what aapt v1 can't read), writes the resource apk that Robolectric reads, the
 * app's R, a small R per library package whose nested classes extend the app's, and compiles them all.
 * Arguments: projectRoot libsResDir targetDir androidAllJar frameworkResApk
 */
public class AndroidResources {
	static final String APP_PACKAGE = "com.zenroza.qustodioapp";
	static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

	public static void main(String[] args) throws Exception {
		Path root = Path.of(args[0]);
		Path libsRes = Path.of(args[1]);
		Path target = Path.of(args[2]);
		Path androidAll = Path.of(args[3]);
		Path frameworkRes = Path.of(args[4]);
		Path work = target.resolve("res-work");
		deleteTree(work);
		Files.createDirectories(work);
		Set<String> ids = new TreeSet<>();

		List<String> order = Files.readAllLines(libsRes.resolve("order.txt"));
		List<Path> libDirs = new ArrayList<>();
		int i = 0;
		for (String pkg : order) {
			Path src = libsRes.resolve(pkg).resolve("res");
			if (!Files.isDirectory(src)) continue;
			Path dst = work.resolve("lib").resolve(String.format("%03d_%s", i++, pkg));
			cleanLibrary(src, dst, ids);
			libDirs.add(dst);
		}

		Path appRes = work.resolve("app");
		List<String> navigation = copyApp(root.resolve("src/main/res"), appRes, ids);

		Path idsRes = work.resolve("ids/values");
		Files.createDirectories(idsRes);
		StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (String id : ids) idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
		Files.writeString(idsRes.resolve("ids.xml"), idsXml.append("</resources>\n"));

		Path extraApk = frameworkExtras(work, androidAll, frameworkRes);

		Path gen = work.resolve("gen");
		Files.createDirectories(gen);
		List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
				"-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-J", gen.toString(),
				"-F", target.resolve("resources.ap_").toString(),
				"-I", extraApk.toString(), "-I", frameworkRes.toString(), "-S", appRes.toString()));
		for (Path lib : libDirs) {
			cmd.add("-S");
			cmd.add(lib.toString());
		}
		cmd.add("-S");
		cmd.add(work.resolve("ids").toString());
		Path assetsOut = work.resolve("assets");
		encryptQInit(root, assetsOut.resolve("qinit"));
		for (Path assets : List.of(root.resolve("src/main/assets"), assetsOut)) {
			if (!Files.isDirectory(assets)) continue;
			cmd.add("-A");
			cmd.add(assets.toString());
		}
		run(cmd);

		Path rFile = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
		String r = Files.readString(rFile).replace("public static final class", "public static class");
		r = addNavigation(r, navigation);
		Path rSrc = target.resolve("generated-sources/r");
		deleteTree(rSrc);
		Path appR = rSrc.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
		Files.createDirectories(appR.getParent());
		Files.writeString(appR, r);
		List<String> nested = new ArrayList<>();
		Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
		while (m.find()) nested.add(m.group(1));
		for (String pkg : order) {
			if (pkg.equals(APP_PACKAGE)) continue;
			StringBuilder lib = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
			for (String n : nested) {
				lib.append("    public static final class ").append(n).append(" extends ").append(APP_PACKAGE)
						.append(".R.").append(n).append(" {}\n");
			}
			Path f = rSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
			Files.createDirectories(f.getParent());
			Files.writeString(f, lib.append("}\n"));
		}
		compile(rSrc, target.resolve("classes"));
	}

	/** The app's settings (src/main/qinit/*.json) ship as assets encrypted with BuildConfig's QINIT key and IV. */
	static void encryptQInit(Path root, Path out) throws Exception {
		Path src = root.resolve("src/main/qinit");
		if (!Files.isDirectory(src)) return;
		String config = Files.readString(root.resolve("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/BuildConfig.java"));
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
				new javax.crypto.spec.SecretKeySpec(buildConfigString(config, "QINIT_SECRET_KEY").getBytes("UTF-8"), "AES"),
				new javax.crypto.spec.IvParameterSpec(buildConfigString(config, "QINIT_IV").getBytes("UTF-8")));
		Files.createDirectories(out);
		try (Stream<Path> s = Files.list(src)) {
			for (Path f : s.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
				Files.write(out.resolve(f.getFileName()), cipher.doFinal(Files.readAllBytes(f)));
			}
		}
	}

	static String buildConfigString(String config, String name) {
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(config);
		if (!m.find()) throw new IllegalStateException("BuildConfig has no " + name);
		return m.group(1);
	}

	static void cleanLibrary(Path src, Path dst, Set<String> ids) throws IOException {
		Map<String, String> macros = new HashMap<>();
		List<Path> files;
		try (Stream<Path> s = Files.walk(src)) {
			files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
		for (Path f : files) {
			if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
			Matcher m = macro.matcher(Files.readString(f));
			while (m.find()) macros.put(m.group(1), m.group(2).trim());
		}
		for (Path f : files) {
			String folder = f.getParent().getFileName().toString();
			if (tooNew(folder)) continue;
			Path out = dst.resolve(src.relativize(f).toString());
			Files.createDirectories(out.getParent());
			if (!f.toString().endsWith(".xml")) {
				Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
				continue;
			}
			String text = Files.readString(f);
			for (Map.Entry<String, String> e : macros.entrySet()) {
				text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
						.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
			}
			if (folder.startsWith("values")) text = cleanValues(text, macro);
			collectIds(text, ids);
			Files.writeString(out, text);
		}
	}

	static boolean tooNew(String folder) {
		Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
		return m.find() && Integer.parseInt(m.group(1)) >= 30;
	}

	static String cleanValues(String text, Pattern macro) {
		text = macro.matcher(text).replaceAll("");
		text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
				.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
		text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
		Matcher m = Pattern.compile("<declare-styleable\\b[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL).matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String body = m.group(1);
			Set<String> seen = new HashSet<>();
			Matcher a = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(body);
			StringBuilder nb = new StringBuilder();
			while (a.find()) {
				String name = a.group(1);
				String repl = seen.add(name) ? a.group() : "";
				if (name.startsWith("android:")) repl = repl.replaceAll("\\s+format=\"[^\"]*\"", "");
				a.appendReplacement(nb, Matcher.quoteReplacement(repl));
			}
			a.appendTail(nb);
			String whole = m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(whole.substring(0, whole.indexOf('>') + 1) + nb + "</declare-styleable>"));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	static void collectIds(String text, Set<String> ids) {
		Matcher m = PLUS_ID.matcher(text);
		while (m.find()) if (!m.group(1).contains(":")) ids.add(m.group(1));
	}

	static List<String> copyApp(Path src, Path dst, Set<String> ids) throws IOException {
		List<String> navigation = new ArrayList<>();
		Files.createDirectories(dst);
		if (!Files.isDirectory(src)) return navigation;
		List<Path> files;
		try (Stream<Path> s = Files.walk(src)) {
			files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		for (Path f : files) {
			String rel = src.relativize(f).toString();
			String folder = f.getParent().getFileName().toString();
			if (folder.equals("navigation")) {
				rel = "xml/" + f.getFileName();
				navigation.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
			}
			Path out = dst.resolve(rel);
			Files.createDirectories(out.getParent());
			if (f.toString().endsWith(".xml")) {
				String text = Files.readString(f).replace("@navigation/", "@xml/");
				collectIds(text, ids);
				Files.writeString(out, text);
			} else {
				Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return navigation;
	}

	static String addNavigation(String r, List<String> navigation) {
		if (navigation.isEmpty()) return r;
		StringBuilder nav = new StringBuilder("    public static class navigation {\n");
		for (String name : navigation) {
			Matcher m = Pattern.compile("public static final int " + Pattern.quote(name) + "=(0x[0-9a-f]+);").matcher(
					r.substring(r.indexOf("public static class xml")));
			if (m.find()) nav.append("        public static final int ").append(name).append("=").append(m.group(1)).append(";\n");
		}
		nav.append("    }\n");
		int end = r.lastIndexOf('}');
		return r.substring(0, end) + nav + "}\n";
	}

	/** A package named android holding the public attributes after API 29, with their real ids. */
	static Path frameworkExtras(Path work, Path androidAll, Path frameworkRes) throws Exception {
		Set<String> known = new HashSet<>();
		Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+):");
			for (String line; (line = in.readLine()) != null; ) {
				Matcher m = attr.matcher(line);
				if (m.find()) known.add(m.group(1));
			}
		}
		p.waitFor();
		StringBuilder attrs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder pub = new StringBuilder(attrs);
		try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
			Class<?> c = cl.loadClass("android.R$attr");
			for (Field f : c.getFields()) {
				if (known.contains(f.getName()) || !Modifier.isStatic(f.getModifiers())) continue;
				if (((f.getInt(null) >> 16) & 0xff) != 1) continue;
				attrs.append("    <attr name=\"").append(f.getName()).append("\"/>\n");
				pub.append("    <public type=\"attr\" name=\"").append(f.getName()).append("\" id=\"0x")
						.append(Integer.toHexString(f.getInt(null))).append("\"/>\n");
			}
		}
		Path dir = work.resolve("android");
		Path values = dir.resolve("res/values");
		Files.createDirectories(values);
		Files.writeString(values.resolve("attrs.xml"), attrs.append("</resources>\n"));
		Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
		Files.writeString(dir.resolve("AndroidManifest.xml"),
				"<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
		Path apk = work.resolve("android-extra.apk");
		run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
				"-S", dir.resolve("res").toString(), "-F", apk.toString()));
		return apk;
	}

	static void compile(Path srcDir, Path classes) throws IOException {
		List<String> args = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn", "-encoding", "UTF-8"));
		try (Stream<Path> s = Files.walk(srcDir)) {
			s.filter(f -> f.toString().endsWith(".java")).forEach(f -> args.add(f.toString()));
		}
		Files.createDirectories(classes);
		int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
		if (rc != 0) throw new IOException("javac failed on R");
	}

	static void run(List<String> cmd) throws IOException, InterruptedException {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			for (String line; (line = in.readLine()) != null; ) {
				if (!line.contains("beyond type entryCount")) System.out.println(line);
			}
		}
		if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd.subList(0, 2)));
	}

	static void deleteTree(Path p) throws IOException {
		if (!Files.exists(p)) return;
		try (Stream<Path> s = Files.walk(p)) {
			for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
		}
	}
}
