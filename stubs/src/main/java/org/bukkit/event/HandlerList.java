/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.event;

import org.bukkit.Bukkit;

/**
 * Kept for the shape of an event class; the PluginManager holds the handlers.
 */
public class HandlerList {

	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregisterAll(listener);
	}
}
