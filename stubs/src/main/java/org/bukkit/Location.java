/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit;

import java.util.Objects;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		// Compares with ==, so 0.0 equals -0.0 here, unlike Bukkit, which compares the bits and
		// also the yaw and pitch.
		return Objects.equals(world, l.world) && x == l.x && y == l.y && z == l.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}

	@Override
	public String toString() {
		return (world == null ? "no world" : world.getName()) + " " + x + ", " + y + ", " + z;
	}
}
