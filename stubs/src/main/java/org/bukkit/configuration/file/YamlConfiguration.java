// Stand-in for the Bukkit API (not the real library): keys with dotted paths into nested sections,
// read from and written to a YAML file in block style through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	/** The file's contents, or an empty configuration when it is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				config.load(file);
			}
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e.getMessage());
		}
		return config;
	}

	/** Replaces the contents with the file's; leaves them as they were when the file is not valid YAML. */
	public void load(File file) throws IOException {
		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		Object data;
		try {
			data = yaml().load(text);
		} catch (YAMLException e) {
			throw new IOException("Invalid YAML in " + file + ": " + e.getMessage(), e);
		}
		if (data != null && !(data instanceof Map)) {
			throw new IOException(file + " does not hold keys and values");
		}
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\r?\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() == 0 ? "" : "\n").append(line.replaceFirst("^# ?", ""));
		}
		options.header(header.length() == 0 ? null : header.toString());
		root = data == null ? new LinkedHashMap<>() : section((Map<?, ?>) data);
	}

	/** Writes the header and the keys, creating the file's folder when needed. */
	public void save(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n")) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		if (!root.isEmpty()) {
			text.append(yaml().dump(root));
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	/** The top-level keys, or with deep every path that holds a value or a section. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		addKeys(keys, "", root, deep);
		return keys;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** The value as text (a number or boolean too), or null when absent. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The value when it is a boolean, else false. */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** Sets the value, making the sections that the path passes through. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	private static void addKeys(Set<String> keys, String prefix, Map<?, ?> section, boolean deep) {
		section.forEach((key, value) -> {
			keys.add(prefix + key);
			if (deep && value instanceof Map) {
				addKeys(keys, prefix + key + ".", (Map<?, ?>) value, true);
			}
		});
	}

	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		map.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map ? section((Map<?, ?>) value) : value));
		return section;
	}

	private static Yaml yaml() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(dumper);
	}
}
