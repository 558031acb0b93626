package me.jalraria.simplearenas.arena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jalraria.simplearenas.SimpleUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * A simple game arena.
 * 
 * {@link ConfigurationSerializable}
 */
public final class Arena implements Cloneable, ConfigurationSerializable {

	/**
	 * Defaults to 0 until set, so every arena built without an id has id 0.
	 */
	private Integer id = 0;
	private String name;
	private String world;
	/**
	 * Holds players by UUID. addPlayer does not check for duplicates, so the same UUID can appear
	 * more than once.
	 */
	private List<UUID> players = new ArrayList<>();
	private double spawnX = 0.0D, spawnY = 0.0D, spawnZ = 0.0D;
	private int active = 0;
	/**
	 * Read from SimpleUtils once, when the arena is built.
	 */
	private int maxPlayers = SimpleUtils.defaultMaxPlayers();
	private List<Location> signs = new ArrayList<>();

	public Arena() {

	}

	/**
	 * Copy constructor used by clone. The players and signs lists are the same objects as in the
	 * source arena, so adding a player to the copy also adds it to the original.
	 */
	public Arena(Arena arena) {
		this.id = arena.getId();
		this.name = arena.getName();
		this.world = arena.getWorld();
		this.players = arena.getPlayers();
		this.setSpawn(arena.getSpawn());
		this.active = arena.getActive();
		this.maxPlayers = arena.getMaxPlayers();
		this.signs = arena.getSigns();
	}

	public Arena(Integer id) {
		this.id = id;
	}

	public Arena(String name) {
		this.name = name;
	}

	public Arena(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Arena(Integer id, String name, String world) {
		this.id = id;
		this.name = name;
		this.world = world;
	}

	/**
	 * The given lists are stored as they are, not copied, so later changes by the caller show up
	 * in this arena.
	 */
	public Arena(Integer id, String name, String world, List<UUID> players) {
		this.id = id;
		this.name = name;
		this.world = world;
		this.players = players;
	}

	/**
	 * The spawn array must hold at least three values, read as X, Y and Z. A shorter array throws
	 * ArrayIndexOutOfBoundsException, and extra values are ignored.
	 */
	public Arena(Integer id, String name, String world, List<UUID> players, double[] spawn) {
		this.id = id;
		this.name = name;
		this.world = world;
		this.players = players;
		this.spawnX = spawn[0];
		this.spawnY = spawn[1];
		this.spawnZ = spawn[2];
	}

	public Arena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active) {
		this.id = id;
		this.name = name;
		this.world = world;
		this.players = players;
		this.spawnX = spawn[0];
		this.spawnY = spawn[1];
		this.spawnZ = spawn[2];
		this.active = active;
	}

	public Arena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active, int maxPlayers) {
		this.id = id;
		this.name = name;
		this.world = world;
		this.players = players;
		this.spawnX = spawn[0];
		this.spawnY = spawn[1];
		this.spawnZ = spawn[2];
		this.active = active;
		this.maxPlayers = maxPlayers;
	}

	public Arena(Integer id, String name, String world, List<UUID> players, double[] spawn, int active, int maxPlayers, List<Location> signs) {
		this.id = id;
		this.name = name;
		this.world = world;
		this.players = players;
		this.spawnX = spawn[0];
		this.spawnY = spawn[1];
		this.spawnZ = spawn[2];
		this.active = active;
		this.maxPlayers = maxPlayers;
		this.signs = signs;
	}

	/**
	 * Gets an unique id for the target of this arena.
	 * 
	 * @return Arena unique identifier.
	 */
	public Integer getId() {
		return this.id;
	}

	/**
	 * Gets the name of this arena.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Gets the current world of this arena.
	 */
	public String getWorld() {
		return this.world;
	}

	/**
	 * Gets who is in game.
	 */
	public List<UUID> getPlayers() {
		return this.players;
	}

	/**
	 * Gets the names of who is in game.
	 */
	@Deprecated
	public List<String> getPlayersNames() {
		List<String> ps = new ArrayList<>();

		if (players.size() == 0)
			return ps;

		for (UUID s : this.players)
			ps.add(Bukkit.getServer().getOfflinePlayer(s).getName());

		return ps;
	}

	/**
	 * Gets the spawn location of this arena.
	 * 
	 * @return Spawn location.
	 */
	public double[] getSpawn() {
		// Returns a new array on each call, so writing into it does not move the spawn. Use
		// setSpawn instead.
		return new double[] {
				this.spawnX,
				this.spawnY,
				this.spawnZ
		};
	}

	/**
	 * Gets the active status of this arena.
	 * 
	 * @return The active status of this arena
	 */
	public int getActive() {
		return this.active;
	}

	/**
	 * Gets the maximum number of players for this arena.
	 */
	public int getMaxPlayers() {
		return this.maxPlayers;
	}

	/**
	 * Gets which signs are in this arena.
	 */
	public List<Location> getSigns() {
		return this.signs;
	}

	/**
	 * Changes the arena id.
	 * 
	 * @param id Arena unique ID.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Changes the name of this arena.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Changes the current world of this arena.
	 */
	public void setWorld(String world) {
		this.world = world;
	}

	/**
	 * Puts a player on this arena.
	 */
	public void addPlayer(UUID player) {
		this.players.add(player);
	}

	/**
	 * Removes a player from this arena.
	 */
	public void removePlayer(UUID player) {
		// If the UUID was added twice, only its first entry is removed.
		this.players.remove(player);
	}

	/**
	 * Checks if a player is on this arena.
	 */
	public boolean hasPlayer(UUID player) {
		// Compares the string forms of the UUIDs, which gives the same result as UUID equality. A
		// null player throws NullPointerException.
		for (UUID sp : this.players)
			if (sp.toString().equals(player.toString()))
				return true;

		return false;
	}

	/**
	 * Replaces the players of this arena.
	 * 
	 * @param players New players
	 */
	public void setPlayers(List<UUID> players) {
		// The list is kept as given, not copied.
		this.players = players;
	}

	/**
	 * Changes the arena spawn.
	 * 
	 * @param spawn A double array with X, Y and Z at all times.
	 */
	public void setSpawn(double[] spawn) {
		// Needs at least three values, in the order X, Y, Z.
		this.spawnX = spawn[0];
		this.spawnY = spawn[1];
		this.spawnZ = spawn[2];
	}

	/**
	 * Changes the active status of this arena.
	 *
	 * @param active If is active
	 */
	public void setActive(int active) {
		this.active = active;
	}

	/**
	 * Changes the maximum number of players allowed in the arena.
	 * 
	 * @param maxPlayers New maximum number of players.
	 */
	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	/**
	 * Adds a new sign to this arena.
	 * 
	 * @param sign New sign.
	 */
	public void addSign(Location sign) {
		this.signs.add(sign);
	}

	/**
	 * Removes a sign from this arena.
	 * 
	 * @param sign Sign.
	 */
	public void removeSign(Location sign) {
		this.signs.remove(sign);
	}

	/**
	 * Checks if a sign belongs to this arena.
	 * 
	 * @param sign A sign to check.
	 * @return If the sign is in this arena.
	 */
	public boolean hasSign(Location sign) {
		for (Location sp : this.signs)
			if (sp.getX() == sign.getX() && sp.getY() == sign.getY() 
					&& sp.getZ() == sign.getZ() && sp.getWorld().getName().equals(sign.getWorld().getName()))
				return true;

		return false;
	}

	/**
	 * Replaces the signs of this arena.
	 * 
	 * @param signs The new signs.
	 */
	public void setSigns(List<Location> signs) {
		// The list is kept as given, not copied.
		this.signs = signs;
	}

	/**
	 * Copies this arena.
	 */
	@Override
	public Arena clone() {
		return new Arena(this);
	}

	@Override
	public Map<String, Object> serialize() {
		// The spawn is written as three keys, spawnX, spawnY and spawnZ, rather than as one array.
		// The players and signs values are the live lists of this arena.
		Map<String, Object> map = new HashMap<>();
		map.put("id", this.id);
		map.put("name", this.name);
		map.put("world", this.world);
		map.put("players", this.players);
		map.put("spawnX", this.spawnX);
		map.put("spawnY", this.spawnY);
		map.put("spawnZ", this.spawnZ);
		map.put("active", this.active);
		map.put("maxPlayers", this.maxPlayers);
		map.put("signs", this.signs);
		return map;
	}

	@Override
	public String toString() {
		return "Arena [id=" + id + ", name=" 
				 + name + ", world=" + world + ", players=" + players + ", spawn=(" + spawnX + ", " + spawnY + ", " + spawnZ + ")"
				 + ", active=" + active + ", maxPlayers=" + maxPlayers + ", signs=" + signs + "]";
	}

}
