/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.event;

/**
 * The PluginManager hands an event to every handler whose parameter type it is an instance of.
 * The cancel flag lives here for the events that implement Cancellable.
 */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
