package me.jalraria.simplearenas.arena;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.SimpleArenasPlugin;
import me.jalraria.simplearenas.SimpleUtils;
import me.jalraria.simplearenas.events.PlayerLeftArenaEvent;
import me.jalraria.simplearenas.profile.Profile;
import me.jalraria.simplearenas.profile.ProfileManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 *  Arena helper class.
 */
public class ArenaUtils {

	/**
	 * Returns the first arena whose player list holds this player's UUID, or null if the player is
	 * in none.
	 */
	public static Arena getArena(Player player) {
		for (Arena a : SimpleArenasPlugin.getArenaManager().getArenas()) {
			if (a.getPlayers().contains(player.getUniqueId()))
				return a;
		}

		return null;
	}

	public static boolean isInGame(Player player) {
		if (getArena(player) != null)
			return true;

		return false;
	}

	public static void joinInGame(Player player, Arena arena) {
		ProfileManager pm = new ProfileManager();
		// A new profile is made first. The profile then gets kills, deaths and points set to 0
		// for this arena id where no entry exists yet, so later lookups by arena id find a value.
		Profile profile = pm.hasProfile(player.getUniqueId()) ? pm.getProfile(player.getUniqueId())
				: new Profile(player.getType(), player.getUniqueId(), player.getName());

		if (profile.getKills().get(arena.getId()) == null)
			profile.getKills().put(arena.getId(), 0);

		if (profile.getDeaths().get(arena.getId()) == null)
			profile.getDeaths().put(arena.getId(), 0);

		if (profile.getPoints().get(arena.getId()) == null)
			profile.getPoints().put(arena.getId(), 0);

		pm.save(profile);

		// The player is added before the save below, so the stored arena includes them.
		arena.addPlayer(player.getUniqueId());
		player.setScoreboard(SimpleUtils.defaultScoreboard(player));
		player.teleport(new Location(
				Bukkit.getServer().getWorld(arena.getWorld()),
				arena.getSpawn()[0],
				arena.getSpawn()[1],
				arena.getSpawn()[2]));
		
		SimpleUtils.executeSound(player.getLocation(), 
				Sound.LEVEL_UP, 1, 1);
		SimpleArenas.getArenaManager().save();
	}

	public static void quitFromGame(Player player) {
		Arena arena = getArena(player);
		
		// The event fires before anything changes. If it is cancelled, the player stays in the
		// arena and keeps their scoreboard.
		PlayerLeftArenaEvent plae = new PlayerLeftArenaEvent(player, arena);
		Bukkit.getServer().getPluginManager().callEvent(plae);
		if (plae.isCancelled()) return;

		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		// Out of the arena: to the spawn of the arena's world.
		player.teleport(Bukkit.getServer().getWorld(arena.getWorld()).getSpawnLocation());
		
		SimpleUtils.executeSound(player.getLocation(), 
				Sound.VILLAGER_HAGGLE, 1, 1);

		// The player is removed only after the teleport and sound, and then the arenas are saved.
		arena.removePlayer(player.getUniqueId());
		SimpleArenas.getArenaManager().save();
	}

}
