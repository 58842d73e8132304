import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step of the libs module: unpacks each AAR named in the class path file (classes.jar and libs/*.jar
 * into the module's classes, res/ into a folder per library package) and writes order.txt, the library
 * packages with dependents first, as aapt takes them.
 * Arguments: aars.txt classesDir resDir
 */
public class UnpackAars {
	public static void main(String[] args) throws IOException {
		String list = Files.readString(Path.of(args[0])).trim();
		Path classes = Path.of(args[1]);
		Path resRoot = Path.of(args[2]);
		deleteTree(resRoot);
		Files.createDirectories(resRoot);
		Files.createDirectories(classes);
		Map<String, String> packageOf = new LinkedHashMap<>();
		Map<String, Set<String>> deps = new HashMap<>();
		for (String entry : list.split(File.pathSeparator)) {
			if (entry.isBlank()) continue;
			Path aar = Path.of(entry);
			String key = artifactKey(aar);
			deps.put(key, pomDeps(aar));
			try (ZipFile zip = new ZipFile(aar.toFile())) {
				String pkg = manifestPackage(zip);
				packageOf.put(key, pkg);
				Path res = resRoot.resolve(pkg).resolve("res");
				for (ZipEntry ze : Collections.list(zip.entries())) {
					String name = ze.getName();
					if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
						try (InputStream in = zip.getInputStream(ze)) {
							unzip(in, classes);
						}
					} else if (name.startsWith("res/") && !ze.isDirectory()) {
						Path target = res.resolve(name.substring(4));
						Files.createDirectories(target.getParent());
						try (InputStream in = zip.getInputStream(ze)) {
							Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
						}
					}
				}
			}
		}
		Map<String, Integer> depth = new HashMap<>();
		for (String key : packageOf.keySet()) closure(key, deps, packageOf.keySet(), depth);
		List<String> keys = new ArrayList<>(packageOf.keySet());
		keys.sort(Comparator.comparing((String k) -> -depth.get(k)).thenComparing(k -> k));
		LinkedHashSet<String> order = new LinkedHashSet<>();
		for (String key : keys) order.add(packageOf.get(key));
		Files.write(resRoot.resolve("order.txt"), order);
	}

	static void closure(String key, Map<String, Set<String>> deps, Set<String> known, Map<String, Integer> depth) {
		Set<String> all = new HashSet<>();
		collect(key, deps, known, all);
		depth.put(key, all.size());
	}

	static void collect(String key, Map<String, Set<String>> deps, Set<String> known, Set<String> all) {
		for (String d : deps.getOrDefault(key, Set.of())) {
			if (known.contains(d) && all.add(d)) collect(d, deps, known, all);
		}
	}

	static String artifactKey(Path aar) {
		Path versionDir = aar.getParent();
		String artifact = versionDir.getParent().getFileName().toString();
		return artifact.replaceAll("-android$", "");
	}

	static Set<String> pomDeps(Path aar) throws IOException {
		Set<String> out = new HashSet<>();
		Path pom = Path.of(aar.toString().replaceAll("\\.aar$", ".pom"));
		if (!Files.exists(pom)) return out;
		String text = Files.readString(pom).replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "");
		Matcher m = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(text);
		while (m.find()) {
			String body = m.group(1);
			if (body.contains("<scope>test</scope>")) continue;
			Matcher a = Pattern.compile("<artifactId>([^<]+)</artifactId>").matcher(body);
			if (a.find()) out.add(a.group(1).trim().replaceAll("-android$", ""));
		}
		return out;
	}

	static String manifestPackage(ZipFile zip) throws IOException {
		ZipEntry e = zip.getEntry("AndroidManifest.xml");
		String text = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
		Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
		if (!m.find()) throw new IOException("no package in " + zip.getName());
		return m.group(1);
	}

	static void unzip(InputStream in, Path dir) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
			if (ze.isDirectory()) continue;
			Path target = dir.resolve(ze.getName()).normalize();
			if (!target.startsWith(dir)) continue;
			Files.createDirectories(target.getParent());
			byte[] data = zin.readAllBytes();
			if (ze.getName().startsWith("META-INF/services/") && Files.exists(target)) {
				Files.write(target, ("\n" + new String(data, "UTF-8")).getBytes("UTF-8"), StandardOpenOption.APPEND);
			} else {
				Files.write(target, data);
			}
		}
	}

	static void deleteTree(Path p) throws IOException {
		if (!Files.exists(p)) return;
		try (var s = Files.walk(p)) {
			for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
		}
	}
}
