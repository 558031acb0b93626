/*
 * Declares the abstract operations an arena controller provides: listing, lookup by id, by name or
 * by name and world, adding, deleting, membership checks, and loading and saving the arena set.
 */
package me.jalraria.simplearenas.arena.managers;

import java.util.List;

import me.jalraria.simplearenas.arena.Arena;

/**
 * Contains generic methods for the main arena controllers.
 */
public abstract class ArenaBaseManager {

	public abstract List<Arena> getArenas();
	
	public abstract Arena getArena(Integer id);
	
	public abstract Arena getArena(String name);
	
	public abstract Arena getArena(String name, String world);
	
	public abstract void add(Arena arena);
	
	public abstract void delete(Arena arena);
	
	public abstract boolean contains(Arena arena);
	
	public abstract void load();
	
	public abstract void save();
	
}
