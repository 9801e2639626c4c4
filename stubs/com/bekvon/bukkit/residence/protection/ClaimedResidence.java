// Stand-in for the Residence plug-in.
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;

/** A named cuboid between two corners, with an owner. */
public class ClaimedResidence {
	private final String name;
	private String owner;
	private final Location corner1, corner2;

	public ClaimedResidence(String name, String owner, Location corner1, Location corner2) {
		this.name = name;
		this.owner = owner;
		this.corner1 = corner1;
		this.corner2 = corner2;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	boolean contains(Location l) {
		return between(l.getBlockX(), corner1.getBlockX(), corner2.getBlockX())
				&& between(l.getBlockY(), corner1.getBlockY(), corner2.getBlockY())
				&& between(l.getBlockZ(), corner1.getBlockZ(), corner2.getBlockZ());
	}

	private static boolean between(int value, int a, int b) {
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
}
