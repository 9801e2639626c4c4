// Stand-in for the Bukkit API: block coordinates.
package org.bukkit;

/**
 * Integer coordinates and no world; Bukkit's Location holds a world and doubles.
 */
public class Location {
	private final int x, y, z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && ((Location) o).x == x && ((Location) o).y == y && ((Location) o).z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
