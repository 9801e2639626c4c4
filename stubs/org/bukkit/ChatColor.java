// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Seven colours only; Bukkit's enum has every colour and format code.
 */
public enum ChatColor {
	DARK_BLUE('1'), DARK_GREEN('2'), GOLD('6'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
