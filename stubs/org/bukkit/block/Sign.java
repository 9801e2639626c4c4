// Stand-in for the Bukkit API.
package org.bukkit.block;

public class Sign {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		// Always true, even for a block that turned to air.
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		return true;
	}
}
