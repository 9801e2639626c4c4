// Stand-in for the Bukkit API.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private Material type;
	private final Location location;
	final String[] lines = { "", "", "", "" };

	public Block(Material type, Location location) {
		this.type = type;
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	/** A copy of the block's sign lines; Sign.update writes it back. */
	public Sign getState() {
		// Gives a Sign for any block, air too; Bukkit returns a BlockState.
		return new Sign(this);
	}

	/** The block becomes air and the sign pops off. */
	public boolean breakNaturally() {
		type = Material.AIR;
		Arrays.fill(lines, "");
		return true;
	}
}
