/*
 * Plugin entry point. On enable it creates the data folder, registers the sign listener, checks
 * and loads the config, and looks up Vault's permission service when Vault is installed. The
 * listener reads the static perms field for the rs.admin node and reads removeFromMarketOnBreak on
 * every break. The rs command replies with two info lines.
 */
package syveVio;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ResidenceSigns extends JavaPlugin {
	
	Logger log = Logger.getLogger("Minecraft");
	String dir = "plugins" + File.separator + "ResidenceSigns";
	File dataFolder = getDataFolder();
    FileConfiguration config = null;
    /**
     * Set by ConfigManager.load during onEnable and read again by the listener on each sign break.
     */
    public boolean removeFromMarketOnBreak;
    /**
     * Stays null when Vault or a permission provider is absent. The listener then lets only
     * residence owners list, break or rent out.
     */
    public static Permission perms = null;
    PluginManager pm;
	
	public void onDisable() {
		log.info("[ResidenceSigns] Disabled.");
	}
	
	public void onEnable() {
		dataFolder = this.getDataFolder();
		if (!dataFolder.isDirectory()) {
			dataFolder.mkdirs();
		}
		pm = getServer().getPluginManager();
		// The listener reads the config flag per event, not when it is built, so registering it
		// before the config loads is enough.
		pm.registerEvents(new ResidenceSignsListener(this), this);
		ConfigManager cManager = new ConfigManager(this, getConfig());
		cManager.checkConfig();
		cManager.load();
        Plugin p = pm.getPlugin("Vault");
		if (p != null) {
			setupPermissions();
		}
		log.info("[ResidenceSigns] Successfully Enabled.");
	}
	
	/**
	 * Returning false for any other command lets Bukkit show that command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String args[]) {
		if (cmd.getName().equalsIgnoreCase("rs")) {
			sender.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Version 1.0");
			sender.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Created By: ExampleAuthor");
			return true;
		}
		return false;
	}
	
    private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> permissionProvider =
				getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		
		// A missing registration leaves perms null, which the null checks in the listener rely on.
		if (permissionProvider != null) {
			perms = permissionProvider.getProvider();
		}
		if (perms == null) {
			return false;
		}
		return true;
    } 
}
