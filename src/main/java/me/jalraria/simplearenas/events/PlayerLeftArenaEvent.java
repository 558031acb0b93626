/*
 * A cancellable event that carries the leaving player and the arena; the cancelled flag starts
 * false, and listeners reach the event through the one static handler list.
 */
package me.jalraria.simplearenas.events;

import me.jalraria.simplearenas.arena.Arena;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before a player leaves an arena; cancelling it keeps the player in.
 */
public class PlayerLeftArenaEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Arena arena;
	private boolean cancelled = false;

	public PlayerLeftArenaEvent(Player player, Arena arena){
		this.player = player;
		this.arena = arena;
	}

	public Player getPlayer(){
		return player;
	}

	public Arena getArena(){
		return arena;
	}

	@Override
	public boolean isCancelled(){
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel){
		this.cancelled = cancel;
	}

	public HandlerList getHandlers(){
		return handlers;
	}

	/**
	 * Bukkit finds the event's listeners through this static method, so it must return the same
	 * list as getHandlers.
	 */
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
