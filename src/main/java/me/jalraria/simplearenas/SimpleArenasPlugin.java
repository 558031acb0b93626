/*
 * Starts and stops the plugin. On enable, init loads the config files and opens storage, falling
 * back to SQLite when the configured connection fails. It then picks the arena manager that
 * matches the storage type, loads arenas and signs, and registers the command and listener before
 * starting three repeating tasks. The arena manager is a static field that
 * SimpleArenas.getArenaManager reads. Any exception during enable disables the plugin, and
 * onDisable removes arena players before closing storage.
 */
package me.jalraria.simplearenas;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import me.jalraria.simplearenas.arena.Arena;
import me.jalraria.simplearenas.arena.ArenaUtils;
import me.jalraria.simplearenas.arena.managers.ArenaManager;
import me.jalraria.simplearenas.arena.managers.ArenaMySQLManager;
import me.jalraria.simplearenas.arena.managers.ArenaSQLiteManager;
import me.jalraria.simplearenas.managers.CommandManager;
import me.jalraria.simplearenas.managers.FileManager;
import me.jalraria.simplearenas.managers.ListenerManager;
import me.jalraria.simplearenas.managers.SignManager;
import me.jalraria.simplearenas.storage.Storage;
import me.jalraria.simplearenas.storage.StorageType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class SimpleArenasPlugin extends JavaPlugin {
	
	/**
	 * Set once in init according to the storage type, and left null if enable fails before that
	 * point.
	 */
	private static ArenaManager arenaManager;
	
	@Override
    public void onEnable(){
		try {
			// init runs before the command, listener and timers are set up, so a failure there
			// leaves none of them registered.
			init();
			getCommand("simplearenas").setExecutor(new CommandManager());
			Bukkit.getServer().getPluginManager().registerEvents(new ListenerManager(), this);
			// The arguments are seconds: each task first runs after 20 × delay ticks and repeats
			// at that interval, so 5 gives a 100-tick period.
			this.checkConnection(5);
			this.checkScoreboards(2);
			this.checkSigns(2);
		} catch (Exception e){
			System.out.println("[SimpleArenas] Failed to load plugin. Cause: " + e.getMessage());
			Bukkit.getPluginManager().disablePlugin(this);
		}
    }
 
    @Override
    public void onDisable(){
    	// Every player in every arena is sent the message and then removed before the storage is
    	// closed. A start that failed before the arena manager was made has no arenas.
    	if (getArenaManager() != null){
    		for (Arena a : getArenaManager().getArenas()){
    			// Iterates over a copy of the player list so the arena's own list can change while
    			// players quit.
    			for (UUID u : new ArrayList<UUID>(a.getPlayers())){
    				Player p = Bukkit.getPlayer(u);
    				String cmd = SimpleArenas.getInstance().getConfig().getString("arena.on-player-kick.run-command");
    				p.performCommand(cmd);
    				// The arena name is read before quitFromGame runs for this player.
    				p.sendMessage("§cYou and all other §e" + ArenaUtils.getArena(p).getName() + "§c arena players were removed because the server restarted.");
    				p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    				ArenaUtils.quitFromGame(p);
    			}
    		}
    	}
    	SimpleArenas.getStorageManager().disconnect();
    	System.out.println("[SimpleArenas] Database connection finished.");
    	SimpleArenas.getLoggerManager().log("Database connection finished.");
    }
 
    @SuppressWarnings("static-access")
	private void init() throws IOException, ClassNotFoundException, SQLException {
    	this.loadFiles();
		// The configured name is upper-cased before valueOf, so "mysql" matches MYSQL; an unknown
		// name throws IllegalArgumentException, which onEnable catches.
		Storage sg = new Storage(StorageType.valueOf(getConfig().getString("database.type").toUpperCase()));
		try {
			sg.setupConnection();
			System.out.println("[SimpleArenas] Successfully connected to the database.");
		} catch (ClassNotFoundException | SQLException e){
			System.out.println("[SimpleArenas] Failed to connect to the database.");
			System.out.println("[SimpleArenas] Changing database type to SQLITE.");
			// The fallback connects again as SQLITE; if that also throws, the exception leaves
			// init and onEnable disables the plugin.
			sg.setType(StorageType.SQLITE);
			sg.setupConnection();
		}
		// The type is read back from a new Storage object rather than from sg.
		SimpleArenas.getLoggerManager().log("Loader initialized. Storage type: " + SimpleArenas.getStorageManager().getType().name());
		System.out.println("[SimpleArenas] Using " + SimpleArenas.getStorageManager().getType().name() + " to storage arenas.");
		// Only MYSQL and SQLITE assign a manager; any other type leaves arenaManager unset.
		if (sg.getType() == StorageType.MYSQL){
			arenaManager = new ArenaMySQLManager();
		}
		if (sg.getType() == StorageType.SQLITE){
			arenaManager = new ArenaSQLiteManager();
		}
		// Arenas load only after the manager exists because loadArenas adds to its list, and signs
		// are set up after the arenas.
		this.loadArenas();
		SignManager.init();
		SignManager.initSigns();
	}
    
    private void loadArenas() {
    	getArenaManager().getArenas().addAll(new Storage().select());
    }
    
    private void loadFiles() throws IOException {
    	if (!getDataFolder().exists()){
    		getDataFolder().mkdir();
    	}
    	// The default config is written only when the jar bundles config.yml; saveDefaultConfig
    	// leaves an existing file as it is.
    	if (getResource("config.yml") != null){
    		this.saveDefaultConfig();
    	}
    	FileManager.createFile("profiles.yml");
    }
    
    private void checkConnection(int delay){
    	new BukkitRunnable(){
			@Override
			public void run() {
				// Runs off the main thread, and only MYSQL connections are probed.
				if (SimpleArenas.getStorageManager().getType() == StorageType.MYSQL){
					if (!SimpleArenas.getStorageManager().checkConnection()){
						System.out.println("[SimpleArenas] Failed to connected to the database.");
					}
				}
			}
    	}.runTaskTimerAsynchronously(this, 20 * delay, 20 * delay);
    }
    
    private void checkScoreboards(int delay){
    	new BukkitRunnable(){
			@Override
			public void run() {
				// Runs on the main thread and rebuilds the scoreboard of every player in an arena
				// whose active flag is 1.
				for (Arena a : getArenaManager().getArenas()){
    	    		if (a.getActive() == 1){
    	    			for (UUID u : a.getPlayers()){
    	    				Bukkit.getPlayer(u).setScoreboard(SimpleUtils.defaultScoreboard(Bukkit.getPlayer(u)));
    	    			}
    	    		}
    	    	}
			}
    	}.runTaskTimer(this, 20 * delay, 20 * delay);
    }
    
    private void checkSigns(int delay){
    	new BukkitRunnable(){
			@Override
			public void run() {
				// Refreshes the signs of every arena off the main thread.
				for (Arena a : getArenaManager().getArenas()){
    	    		SignManager.updateSigns(a);
    	    	}
			}
    	}.runTaskTimerAsynchronously(this, 20 * delay, 20 * delay);
    }
    
    public static ArenaManager getArenaManager() {
		return arenaManager;
	}
}
