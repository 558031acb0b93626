/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.event;

/**
 * Kept for the shape of an event class; the PluginManager holds the handlers.
 */
public class HandlerList {
}
