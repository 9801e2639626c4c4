package syveVio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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

	public void load() throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			root = new Yaml().load(in);
		}
	}

	public Object getRoot() {
		return root;
	}

}
