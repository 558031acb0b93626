/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server: one world, its players, the plug-ins, the scheduler's tick, and the console lines of
 * run(String). What reaches a player or the console is printed, colour codes stripped, and kept in
 * printed.
 */
public class Server {

	private final File folder;
	private final boolean echo;
	private final World world = new World("world");
	private final Map<String, CraftPlayer> players = new ConcurrentHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<BukkitRunnable> tasks = new CopyOnWriteArrayList<>();
	public final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
	private long currentTick;
	private boolean running = true;

	/**
	 * A server working in folder; echo prints each line to standard output too.
	 */
	public Server(File folder, boolean echo) {
		this.folder = folder;
		this.echo = echo;
		Bukkit.setServer(this);
		world.load(new File(folder, "world.yml"));
	}

	public void print(String line) {
		line = ChatColor.stripColor(line);
		printed.add(line);
		if (echo) System.out.println(line);
	}

	public File getFolder() {
		return folder;
	}

	public boolean isRunning() {
		return running;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public World getWorld(UUID uid) {
		return world.getUID().equals(uid) ? world : null;
	}

	public CraftPlayer getPlayer(UUID uuid) {
		OfflinePlayer p = getOfflinePlayer(uuid);
		return p != null && p.isOnline() ? (CraftPlayer) p : null;
	}

	public CraftPlayer getPlayerExact(String name) {
		CraftPlayer p = players.get(name.toLowerCase());
		return p != null && p.isOnline() ? p : null;
	}

	/**
	 * A player seen before, or one with the offline-mode UUID of a name never seen.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		CraftPlayer p = players.get(name.toLowerCase());
		return p != null ? p : new CraftPlayer(name, null);
	}

	/**
	 * A player seen before, or null.
	 */
	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (CraftPlayer p : players.values()) {
			if (p.getUniqueId().equals(uuid)) return p;
		}
		// A UUID never seen gives null in this stub, unlike Bukkit, which returns an OfflinePlayer
		// object for any UUID.
		return null;
	}

	/**
	 * The online player of that name; a name not online joins, a new one at 0, 64, 0.
	 */
	public CraftPlayer player(String name) {
		CraftPlayer p = players.computeIfAbsent(name.toLowerCase(), k -> new CraftPlayer(name, world.getSpawnLocation()));
		// Joining fires no PlayerJoinEvent in this stub, unlike a real server, and the join line
		// printed is fixed.
		if (!p.isOnline()) {
			p.setOnline(true);
			print(name + " joined the game");
		}
		return p;
	}

	public long getCurrentTick() {
		return currentTick;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	public void cancelTasks(Object owner) {
		for (BukkitRunnable task : tasks) {
			if (task.getOwner() == owner) task.cancel();
		}
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitRunnable task : tasks) {
				if (task.tick(currentTick)) tasks.remove(task);
			}
		}
	}

	/**
	 * Runs a command line without a slash for a sender; an unknown command is answered.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable t) {
			t.printStackTrace();
			sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public void stop() {
		if (!running) return;
		print("Stopping the server");
		pluginManager.disablePlugins();
		running = false;
		try {
			world.save(new File(folder, "world.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One console line (see STANDIN.md): "console <command>", "<name> /<command>", "<name> sign x y
	 * z l1|l2|l3|l4", "<name> break|click x y z", "<name> kill <victim>", "<name> hurt", "<name>
	 * slot n", "<name> move x y z", "<name> quit", "wait <seconds>", "stop".
	 */
	public void run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty()) return;
		if (w[0].equals("wait")) {
			tick((int) (Double.parseDouble(w[1]) * 20));
			return;
		}
		String rest = line.trim().substring(w[0].length()).trim();
		if (w[0].equals("stop") || line.trim().equals("console stop")) {
			stop();
		} else if (w[0].equals("console")) {
			if (w.length == 3 && w[1].equals("op")) {
				player(w[2]).setOp(true);
				console.sendMessage("Made " + w[2] + " a server operator");
			} else {
				dispatchCommand(console, rest);
			}
		} else if (rest.startsWith("/")) {
			CraftPlayer p = player(w[0]);
			if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(p, rest)).isCancelled()) dispatchCommand(p, rest.substring(1));
		} else {
			act(player(w[0]), w, line.trim().split(" +", 6));
		}
	}

	private void act(CraftPlayer p, String[] w, String[] sign) {
		switch (w[1]) {
		case "sign":
			Block block = block(w);
			block.setType(Material.SIGN_POST);
			String[] lines = Arrays.copyOf(sign.length > 5 ? sign[5].split("\\|", -1) : new String[0], 4);
			for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
			SignChangeEvent change = pluginManager.callEvent(new SignChangeEvent(block, p, lines));
			if (!change.isCancelled()) {
				Sign state = block.getState();
				for (int i = 0; i < 4; i++) state.setLine(i, change.getLine(i));
				state.update();
			}
			break;
		case "break":
			if (!pluginManager.callEvent(new BlockBreakEvent(block(w), p)).isCancelled()) block(w).breakNaturally();
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w)));
			break;
		case "kill":
			CraftPlayer victim = player(w[2]);
			print(p.getName() + " killed " + victim.getName());
			victim.setHealth(0);
			victim.setKiller(p);
			PlayerDeathEvent death = pluginManager.callEvent(new PlayerDeathEvent(victim, victim.getName() + " was slain by " + p.getName()));
			if (death.getDeathMessage() != null && !death.getDeathMessage().isEmpty()) print(death.getDeathMessage());
			// The respawn happens at once and fires no PlayerRespawnEvent. A real server waits for
			// the client's respawn request and fires that event.
			if (victim.getHealth() <= 0) {
				victim.setHealth(20);
				print(victim.getName() + " respawned");
				victim.teleport(world.getSpawnLocation());
			}
			break;
		case "hurt":
			boolean cancelled = pluginManager.callEvent(new EntityDamageEvent(p)).isCancelled();
			if (!cancelled) p.setHealth(p.getHealth() - 1);
			print(p.getName() + " hurt: " + (cancelled ? "cancelled" : "health " + p.getHealth()));
			break;
		case "slot":
			Inventory top = p.getOpenInventory().getTopInventory();
			if (top == null) {
				print(p.getName() + " has no inventory open");
				break;
			}
			boolean taken = !pluginManager.callEvent(new InventoryClickEvent(p, top, Integer.parseInt(w[2]))).isCancelled();
			print(p.getName() + " clicked slot " + w[2] + ": " + (taken ? "not cancelled" : "cancelled"));
			break;
		case "move":
			p.moveTo(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			break;
		case "quit":
			// The leave line printed below is fixed. Bukkit instead broadcasts the event's quit
			// message, which handlers may change.
			pluginManager.callEvent(new PlayerQuitEvent(p));
			p.setOnline(false);
			print(p.getName() + " left the game");
			break;
		default:
			print("Unknown line: " + String.join(" ", w));
		}
	}

	private Block block(String[] w) {
		return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}
}
