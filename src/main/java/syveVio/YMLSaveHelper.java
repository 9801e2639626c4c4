/*
 * Parses one YAML file with SnakeYAML; load must run first, and getRoot then gives the parsed
 * document, or null before any load.
 */
package syveVio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads a YAML file so that ConfigManager can look at its top-level keys.
 */
public class YMLSaveHelper {

	File file;
	Object root;

	public YMLSaveHelper(File file) {
		this.file = file;
	}

	/**
	 * A missing or unreadable file throws IOException and leaves root as it was.
	 */
	public void load() throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			root = new Yaml().load(in);
		}
		// An empty file has no keys, so it counts as out of date like any other.
		if (root == null) {
			root = new LinkedHashMap<String, Object>();
		}
	}

	public Object getRoot() {
		return root;
	}

}
