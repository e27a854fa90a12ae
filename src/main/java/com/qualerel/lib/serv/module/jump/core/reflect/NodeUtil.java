/*
 * Maps @Node names to their classes. The first lookup made while the cache is empty lists class
 * names from the app's dex file, or from the class path if the dex cannot be read. It keeps the
 * names under the two Constants prefixes, loads each one, and caches those annotated with @Node.
 * While the cache holds entries, lookups read only the cache.
 */
package com.qualerel.lib.serv.module.jump.core.reflect;

import com.qualerel.diary.TongChengDiaryApplication;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * @Desc：反射工具类
 *
 */
public final class NodeUtil {
	
	private static Map<String, Class<?>> sNodeClasses = new HashMap<String, Class<?>>();

	/**
	 * 通过反射 {@link Node} 获取节点名
	 * 
	 * @param clazz 类
	 * @return Node注解的name
	 */
	public static String reflectNodeName(Class<?> clazz) {
		Node node = clazz.getAnnotation(Node.class);
		return node == null ? null : node.name(); 
	}
	
	/**
	 * 通过节点名反射获取对应的转发器类或解析器
	 * 
	 * @param node 节点名
	 * @return 对应节点的 {@link IDispatcher} 或  {@link IParser} 类
	 */
	public static Class<?> reflectDispacherOrParserClass(String node) throws Exception {
		Class<?> forName = null;
		// An empty cache triggers a full scan, so a scan that finds no @Node class runs again on
		// the next lookup. Names still absent after a scan give null.
		if (!sNodeClasses.isEmpty()) {
			forName = sNodeClasses.get(node);
		}
		else {
			//反射核心代码
			createClassesByPackageName(Constants.PACKAGE_PARSER, Constants.PACKAGE_PARSER2);
			forName = sNodeClasses.containsKey(node) ? sNodeClasses.get(node) : null;
		}
		return forName;
	}
	
	/**
	 * 加载多个包名下的所有节点
	 * 
	 * @param packageNames
	 */
	private static void createClassesByPackageName(String... packageNames) throws IOException, ClassNotFoundException {
		List<String> entries;
		try {
			// Any Throwable here, not only an IOException, switches to the class path listing.
			DexFile dexFile = new DexFile(TongChengDiaryApplication.getInstance().getPackageResourcePath());
			entries = Collections.list(dexFile.entries());
		} catch (Throwable e) {
			// 无dex可读（JVM宿主）时从类路径读取类名
			entries = classPathNames(packageNames);
		}
		for (String clazzName : entries) {
			for (String packageName : packageNames) {
				// Each name is tested against both prefixes, so
				// ...jump.parser.common.parser.CloseParser matches the second prefix.
				if (clazzName.startsWith(packageName)) {
					filteClassesWithNodeAnnotation(clazzName);
				}
			}
		}
	}
	
	private static List<String> classPathNames(String... packageNames) throws IOException {
		List<String> names = new ArrayList<String>();
		for (String packageName : packageNames) {
			Enumeration<URL> urls = NodeUtil.class.getClassLoader().getResources(packageName.replace('.', '/'));
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// Decoding turns escapes such as %20 in the URL path back into file system
					// characters.
					addClassNames(new File(URLDecoder.decode(url.getPath(), "UTF-8")), packageName, names);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					// Every class entry in the jar is listed, whatever its package. The prefix
					// filter in the caller narrows them.
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
						String name = e.nextElement().getName();
						if (name.endsWith(".class")) {
							// Dropping the six-character .class suffix and turning slashes into
							// dots gives the binary name, so a/B$C.class becomes a.B$C.
							names.add(name.substring(0, name.length() - 6).replace('/', '.'));
						}
					}
				}
			}
		}
		return names;
	}

	private static void addClassNames(File dir, String packageName, List<String> names) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					addClassNames(file, packageName + "." + file.getName(), names);
				} else if (file.getName().endsWith(".class")) {
					names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
				}
			}
		}
	}

	/**
	 * 根据类名获取含通信节点注解的类
	 * 
	 * @param className
	 */
	private static void filteClassesWithNodeAnnotation(String className) throws ClassNotFoundException {
		// Class.forName loads and initializes the class. A missing class throws out of the whole
		// scan.
		final Class<?> clazz = Class.forName(className);
		final String node = reflectNodeName(clazz);
		if (node != null) {
			sNodeClasses.put(node, clazz);
		}
	}
}
