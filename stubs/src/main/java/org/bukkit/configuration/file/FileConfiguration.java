// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML tree read with dotted paths; a path missing here is read from the defaults. */
public abstract class FileConfiguration implements Configuration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private Configuration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public Object get(String path) {
		Object node = values;
		for (String key : path.split("\\."))
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node == null && defaults != null ? defaults.get(path) : node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		// A value that is present but not a number gives 0 here, where Bukkit falls back to the
		// default's number.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	public void load(Reader reader) {
		// Malformed YAML or a root that is not a map throws unchecked here, where Bukkit throws
		// InvalidConfigurationException.
		Map<String, Object> loaded = new Yaml().load(reader);
		values = loaded == null ? new LinkedHashMap<>() : loaded;
	}

	/** Writes the values, and with copyDefaults the defaults that they lack. */
	public void save(File file) throws IOException {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> out = options.copyDefaults && defaults instanceof FileConfiguration
				? merge(values, ((FileConfiguration) defaults).values) : values;
		// Unlike Bukkit, this does not create a missing parent folder first.
		Files.write(file.toPath(), new Yaml(dumper).dump(out).getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> values, Map<String, Object> defaults) {
		Map<String, Object> out = new LinkedHashMap<>(defaults);
		values.forEach((key, value) -> out.put(key, value instanceof Map && out.get(key) instanceof Map
				? merge((Map<String, Object>) value, (Map<String, Object>) out.get(key)) : value));
		return out;
	}
}
