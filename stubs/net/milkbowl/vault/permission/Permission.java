// Stand-in for Vault's permission service.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/**
 * Only has; Vault's Permission declares many more methods.
 */
public abstract class Permission {
	public abstract boolean has(Player player, String permission);
}
