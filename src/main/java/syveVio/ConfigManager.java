/*
 * Makes sure config.yml exists and still has the RemoveFromMarketOnBreak and ResidenceSignsVersion
 * keys, rewriting it from the bundled default when either is missing. It then copies the break
 * flag onto the plugin. onEnable calls checkConfig before load.
 */
package syveVio;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigManager {

	Logger log = Logger.getLogger("Minecraft");
	ResidenceSigns rs;
    FileConfiguration config;
	LinkedHashMap<String, Object> map;

	public ConfigManager(Plugin p, FileConfiguration config) {
		// The plugin passed in must be a ResidenceSigns, or this cast throws ClassCastException.
		this.rs = (ResidenceSigns) p;
        this.config = config;
	}

	public void checkConfig() {
		try {
			File f = new File (rs.getDataFolder(), "config.yml");
			if (!f.exists()) {
				rs.saveDefaultConfig();
			}
			YMLSaveHelper yml = new YMLSaveHelper(f);
			yml.load();
			map = (LinkedHashMap<String, Object>) yml.getRoot();
			// Only the presence of the keys is checked, not their values.
			if (!map.containsKey("RemoveFromMarketOnBreak") || !map.containsKey("ResidenceSignsVersion")) {
				f.delete();
				log.info("[ResidenceSigns] Config.yml Out Of Date, writing new config...");
				rs.saveDefaultConfig();
			} else {
				log.info("[ResidenceSigns] Config.yml Up To Date.");
			}
		} catch (IOException e) {
			log.info("Threw Exception");
		}
	}

	public void load () {
        // Falls back to true when the key is absent.
        rs.removeFromMarketOnBreak = config.getBoolean("RemoveFromMarketOnBreak", true);
	}

}
