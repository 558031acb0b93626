/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.craftbukkit.v1_8_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player, online or not. It keeps what reaches it (chat lines and titles, as printed), its
 * scoreboard, its open inventory, its potion effects and its location.
 */
public class CraftPlayer implements Player {

	private final String name;
	private final UUID uuid;
	private final EntityPlayer handle = new EntityPlayer(this);
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private Location location;
	private double health = 20;
	private boolean online, op;
	private Player killer;
	private Scoreboard scoreboard;
	private String shownSidebar;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;
	private final List<PotionEffect> potionEffects = new ArrayList<>();

	/**
	 * UUIDs as an offline-mode server makes them.
	 */
	public CraftPlayer(String name, Location location) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public void receive(String kind, String text) {
		received.add(kind + " " + text);
		Bukkit.getServer().print(name + " " + kind + " " + text);
	}

	/**
	 * Each line of the message reaches the player as a chat line of its own.
	 */
	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n")) receive("<<", line);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Ops hold every permission, others none.
	 */
	@Override
	public boolean hasPermission(String permission) {
		// Bukkit instead grants by each permission's default, so a non-op still holds permissions
		// whose default is true.
		return op;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location location) {
		// This stub fires no PlayerTeleportEvent. Bukkit fires one, and handlers can cancel it.
		this.location = location;
		Bukkit.getServer().print(name + " teleported to " + location);
		return true;
	}

	public void moveTo(Location location) {
		this.location = location;
	}

	@Override
	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	/**
	 * A sidebar that differs from the one shown last is printed.
	 */
	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
		String sidebar = scoreboard.describeSidebar();
		if (!sidebar.equals(shownSidebar)) {
			shownSidebar = sidebar;
			Bukkit.getServer().print(name + " sidebar: " + sidebar);
		}
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		Bukkit.getServer().print(name + " opened inventory " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) Bukkit.getServer().print("  slot " + i + ": " + inventory.getItem(i));
		}
		return getOpenInventory();
	}

	@Override
	public InventoryView getOpenInventory() {
		// With nothing open, the top inventory here is null. Bukkit's view then has the player's
		// crafting inventory on top.
		return new InventoryView(openInventory);
	}

	@Override
	public void closeInventory() {
		if (openInventory != null) {
			Bukkit.getServer().print(name + " closed " + openInventory.getTitle());
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openInventory));
		}
		openInventory = null;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		// There is no range check here. Bukkit throws IllegalArgumentException for health below
		// zero or above the maximum.
		this.health = health;
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(potionEffects);
	}

	public void addPotionEffect(PotionEffect effect) {
		potionEffects.add(effect);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		potionEffects.removeIf(e -> e.getType() == type);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public void updateInventory() {
	}
}
