// Stand-in for the Bukkit API (not the real one): a configuration with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	private final ConfigurationSection defaults = new ConfigurationSection();
	private boolean copyDefaults;

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value == null ? defaults.get(path) : value;
	}

	/** Stands in for the options object: its one called member, copyDefaults, is here. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			defaults.getValues(false).forEach((key, value) -> {
				if (super.get(key) == null) {
					set(key, value);
				}
			});
		}
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	protected abstract String saveToString();
}
