// Stand-in for the Bukkit API.
package org.bukkit.plugin;

/**
 * Only getName; Bukkit's Plugin has many more methods.
 */
public interface Plugin {
	String getName();
}
