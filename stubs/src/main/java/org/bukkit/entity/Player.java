/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Declares only the player calls this stub needs, while the Bukkit Player interface has many more,
 * such as getGameMode.
 */
public interface Player extends Entity, OfflinePlayer, CommandSender {

	boolean teleport(Location location);

	boolean performCommand(String command);

	void setScoreboard(Scoreboard scoreboard);

	Scoreboard getScoreboard();

	InventoryView openInventory(Inventory inventory);

	InventoryView getOpenInventory();

	void closeInventory();

	Player getKiller();

	double getHealth();

	void setHealth(double health);

	Collection<PotionEffect> getActivePotionEffects();

	void removePotionEffect(PotionEffectType type);

	Inventory getInventory();

	void updateInventory();
}
