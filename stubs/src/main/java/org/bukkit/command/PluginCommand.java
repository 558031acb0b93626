/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.command;

import java.util.List;

/**
 * A command of a plug-in's plugin.yml, run by its executor.
 */
public class PluginCommand extends Command {

	private final List<String> aliases;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases) {
		super(name);
		this.aliases = aliases;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean answersTo(String label) {
		return executor != null && (getName().equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase));
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
