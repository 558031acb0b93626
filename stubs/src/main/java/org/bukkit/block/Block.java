/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/**
	 * A copy of the sign's lines; Sign.update writes them back.
	 */
	public Sign getState() {
		return new Sign(this);
	}

	public boolean breakNaturally() {
		if (type == Material.AIR) return false;
		Bukkit.getServer().print("block " + type + " broken at " + getLocation());
		type = Material.AIR;
		lines = new String[] {"", "", "", ""};
		return true;
	}
}
