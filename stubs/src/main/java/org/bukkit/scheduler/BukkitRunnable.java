/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A task on the server's tick; delays and periods are in ticks. Asynchronous tasks run on the
 * tick too.
 */
public abstract class BukkitRunnable implements Runnable {

	private JavaPlugin plugin;
	private long nextTick, period;
	private volatile boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.plugin = plugin;
		this.period = period;
		this.nextTick = plugin.getServer().getCurrentTick() + Math.max(1, delay);
		plugin.getServer().schedule(this);
	}

	public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		runTaskTimer(plugin, delay, period);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	public void cancel() {
		cancelled = true;
	}

	public JavaPlugin getOwner() {
		return plugin;
	}

	/**
	 * Runs the task when it is due at this tick; true once it is done or cancelled.
	 */
	public boolean tick(long currentTick) {
		if (!cancelled && currentTick >= nextTick) {
			try {
				run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			if (period <= 0) cancel();
			else nextTick = currentTick + period;
		}
		return cancelled;
	}
}
