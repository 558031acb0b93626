/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {

	private final Player player;
	private String deathMessage;

	public PlayerDeathEvent(Player player, String deathMessage) {
		this.player = player;
		this.deathMessage = deathMessage;
	}

	public Player getEntity() {
		return player;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}

	/**
	 * The stand-in keeps no experience, so the amounts change nothing.
	 */
	public void setDroppedExp(int exp) {
	}

	public void setNewExp(int exp) {
	}

	public void setNewLevel(int level) {
	}

	public void setNewTotalExp(int totalExp) {
	}
}
