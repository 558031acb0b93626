/*
 * Holds arenas in a static in-memory list and serves ArenaManager calls from it, touching storage
 * only in save and deleteArena. Every createArena overload builds an Arena and ends in
 * createArena(Arena), and the id and name forms of deleteArena and hasArena go through the
 * matching getArena. Lookups scan in insertion order and return the first match, or null.
 */
package me.jalraria.simplearenas.arena.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.arena.Arena;
import me.jalraria.simplearenas.arena.ArenaUtils;
import me.jalraria.simplearenas.managers.SignManager;
import me.jalraria.simplearenas.profile.ProfileManager;
import me.jalraria.simplearenas.storage.Storage;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Controls and manages all arenas using a MySQL relational database.
 *
 */
public final class ArenaMySQLManager implements ArenaManager {

	/**
	 * Static, so every instance of this class shares one cache, and getArenas hands out this live
	 * list rather than a copy.
	 */
	private static List<Arena> arenas = new ArrayList<Arena>();

	public List<Arena> getArenas() {
		return arenas;
	}

	public Arena getArena(Arena arena) {
		for (Arena a : arenas)
			if (arena != null && a.getId().equals(arena.getId()) && a.getName().equals(arena.getName()))
				return a;

		return null;
	}

	public Arena getArena(Integer id) {
		for (Arena a : arenas)
			if (a.getId().equals(id))
				return a;

		return null;
	}

	@Deprecated
	public Arena getArena(String name) {
		for (Arena a : arenas)
			if (a.getName().equals(name))
				return a;

		return null;
	}

	/**
	 * Delegates to ArenaUtils, which scans the list from SimpleArenasPlugin's arena manager for
	 * the player's UUID rather than this list directly.
	 */
	public Arena getArena(Player player) {
		return ArenaUtils.getArena(player);
	}

	/**
	 * No duplicate check: adding two arenas with id 5 keeps both, and getArena(5) returns the one
	 * added first.
	 */
	public void createArena(Arena arena) {
		arenas.add(arena);
	}

	public void createArena(Integer id, String name) {
		createArena(new Arena(id, name));
	}

	public void createArena(Integer id, String name, String world) {
		createArena(new Arena(id, name, world));
	}

	public void createArena(Integer id, String name, String world, List<UUID> players) {
		createArena(new Arena(id, name, world, players));
	}

	public void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn) {
		createArena(new Arena(id, name, world, players, spawn));
	}

	public void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active) {
		createArena(new Arena(id, name, world, players, spawn, active));
	}

	public void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active, int maxPlayers) {
		createArena(new Arena(id, name, world, players, spawn, active, maxPlayers));
	}

	public void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active, int maxPlayers, List<Location> signs) {
		createArena(new Arena(id, name, world, players, spawn, active, maxPlayers, signs));
	}

	public void deleteArena(Arena arena) {
		// Arena does not override equals, so only this same instance is removed from the list; it
		// is then passed to Storage.delete, SignManager.removeSigns and ProfileManager.removeBans
		// in that order.
		arenas.remove(arena);
		new Storage().delete(arena);
		SignManager.removeSigns(arena);
		ProfileManager.removeBans(arena);
	}

	public void deleteArena(Integer id) {
		deleteArena(getArena(id));
	}

	public void deleteArena(String name) {
		deleteArena(getArena(name));
	}

	public boolean hasArena(Arena arena) {
		if (getArena(arena) != null)
			return true;

		return false;
	}

	public boolean hasArena(Integer id) {
		if (getArena(id) != null)
			return true;

		return false;
	}

	public boolean hasArena(String name) {
		if (getArena(name) != null)
			return true;

		return false;
	}

	public void save() {
		Storage s = SimpleArenas.getStorageManager();
		for (Arena a : arenas) {
			// One select per arena chooses the write: if select(3) returns null, arena 3 is
			// inserted, otherwise it is updated.
			if (s.select(a.getId()) == null)
				s.insert(a);
			else
				s.update(a);
		}
	}

}
