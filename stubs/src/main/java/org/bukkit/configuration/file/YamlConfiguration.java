// Stand-in for the Bukkit API (not the real one): reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				read(config, new Yaml().load(reader));
			} catch (IOException e) {
				// Bukkit logs a load failure and returns the empty configuration; this stub throws
				// instead.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	private static void read(ConfigurationSection section, Map<?, ?> map) {
		if (map != null) {
			map.forEach((key, value) -> {
				if (value instanceof Map) {
					read(section.createSection(key.toString()), (Map<?, ?>) value);
				} else {
					section.set(key.toString(), value);
				}
			});
		}
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<>();
		section.getValues(false).forEach((key, value) ->
				map.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value));
		return map;
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(write(this));
	}
}
