// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Three constants; Bukkit's Material lists every block and item.
 */
public enum Material {
	AIR, SIGN_POST, WALL_SIGN
}
