/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	EntityType getType();

	Location getLocation();

	/**
	 * The world of the entity's location.
	 */
	default World getWorld() {
		return getLocation().getWorld();
	}
}
