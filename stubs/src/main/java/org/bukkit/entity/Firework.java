/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A firework rocket, printed when launched and when it detonates.
 */
public class Firework implements Entity {

	private final Location location;
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		this.location = location;
		Bukkit.getServer().print("firework launched at " + location);
	}

	@Override
	public EntityType getType() {
		return EntityType.FIREWORK;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	/**
	 * A firework carries no passenger, so there is nothing to eject.
	 */
	public boolean eject() {
		return false;
	}

	public void detonate() {
		Bukkit.getServer().print("firework detonated at " + location + ": " + meta.getEffects());
	}
}
