/*
 * Defines the contract the arena managers implement: lookups by arena, id, name or player, a chain
 * of createArena overloads mirroring the Arena constructors, deletion, membership checks and save.
 * In the implementations shown, each lookup returns null when nothing matches.
 */
package me.jalraria.simplearenas.arena.managers;

import java.util.List;
import java.util.UUID;

import me.jalraria.simplearenas.arena.Arena;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Interface for all arena handlers, like arena cache.
 */
public interface ArenaManager {

	List<Arena> getArenas();

	/**
	 * Implementations match on id and name together and return the stored instance.
	 */
	Arena getArena(Arena arena);

	Arena getArena(Integer id);

	@Deprecated
	Arena getArena(String name);

	Arena getArena(Player player);

	void createArena(Arena arena);

	void createArena(Integer id, String name);

	void createArena(Integer id, String name, String world);

	void createArena(Integer id, String name, String world, List<UUID> players);

	void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn);

	void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active);

	void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active, int maxPlayers);

	void createArena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active, int maxPlayers, List<Location> signs);

	void deleteArena(Arena arena);

	void deleteArena(Integer id);

	@Deprecated
	void deleteArena(String name);

	boolean hasArena(Arena arena);

	boolean hasArena(Integer id);

	boolean hasArena(String name);

	/**
	 * Implementations write every cached arena to storage.
	 */
	void save();
}
