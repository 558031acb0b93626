/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Sign {

	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		this.lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	/**
	 * Writes the lines to the block; a change is printed.
	 */
	public boolean update() {
		if (!Arrays.equals(block.lines, lines)) {
			block.lines = lines.clone();
			Bukkit.getServer().print("sign at " + getLocation() + ": " + String.join(" | ", lines));
		}
		return true;
	}
}
