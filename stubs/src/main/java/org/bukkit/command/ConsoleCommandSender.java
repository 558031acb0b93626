/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.command;

import org.bukkit.Bukkit;

/**
 * The server's console: holds every permission, prints what reaches it.
 */
public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("console << " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
