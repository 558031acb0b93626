/*
 * Static access point for the plugin: it finds the running plugin by name, returns the arena
 * manager held by SimpleArenasPlugin, and builds a new logger, utils or storage object on every
 * call.
 */
package me.jalraria.simplearenas;

import java.util.LinkedHashMap;

import me.jalraria.simplearenas.arena.managers.ArenaManager;
import me.jalraria.simplearenas.storage.Storage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SimpleArenas {
	
	/**
	 * Shared across the plugin and kept in insertion order; each player maps to one integer.
	 */
	public static final LinkedHashMap<Player, Integer> invincibles = new LinkedHashMap<Player, Integer>();
	
	public static SimpleArenasPlugin getInstance(){
		return (SimpleArenasPlugin) Bukkit.getPluginManager().getPlugin("SimpleArenas");
	}
	
	public static SimpleLogger getLoggerManager(){
		return new SimpleLogger();
	}
	
	public static SimpleUtils getUtilsManager(){
		return new SimpleUtils();
	}
	
	public static ArenaManager getArenaManager() {
		return SimpleArenasPlugin.getArenaManager();
	}
	
	public static Storage getStorageManager() {
		return new Storage();
	}
	
}
