// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	/** Reads the file's top-level values; an absent file gives an empty configuration. */
	public FileConfiguration(File file) {
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				Map<String, Object> read = new Yaml().load(in);
				if (read != null) {
					values.putAll(read);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public boolean getBoolean(String path, boolean def) {
		// Only top-level keys; Bukkit's getBoolean follows dotted paths into sections.
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}
