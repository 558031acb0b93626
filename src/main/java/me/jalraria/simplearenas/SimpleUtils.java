/*
 * Static helpers used across the plugin. They read sign locations from signs.yml, build a player's
 * scoreboard from the "scoreboard" config list with placeholders filled from the player's arena
 * and profile, and read default values from the config. They also pick death messages, play
 * sounds, launch fireworks, and turn lists and integer-keyed maps into delimited strings and back.
 */
package me.jalraria.simplearenas;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import me.jalraria.simplearenas.arena.Arena;
import me.jalraria.simplearenas.profile.Profile;
import me.jalraria.simplearenas.profile.ProfileManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

@SuppressWarnings("deprecation")
public class SimpleUtils {
	
	public static List<Location> getConfigSigns(Arena arena){
		List<Location> locs = new ArrayList<Location>();
		File f = new File(SimpleArenas.getInstance().getDataFolder(), "signs.yml");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
		// An empty list is returned when signs.yml holds no list for this arena id.
		if (fc.contains("signs." + arena.getId())){
			for (String s : fc.getStringList("signs." + arena.getId())){
				// Each entry reads "world,x,y,z", so "lobby,10.5,64,-3" becomes a location in the
				// world named lobby at those coordinates.
				Location l = new Location(Bukkit.getServer().getWorld(s.split(",")[0]), Double.parseDouble(s.split(",")[1]), Double.parseDouble(s.split(",")[2]), Double.parseDouble(s.split(",")[3]));
				locs.add(l);
			}
			return locs;
		}
		return locs;
	}
	
	private static String replacedVariables(Player player, String text){
		// The player must be in an arena and have a profile. Stats are looked up by arena id, and
		// String.valueOf turns a null result into the text "null".
		Arena a = SimpleArenas.getArenaManager().getArena(player);
		Profile p = new ProfileManager().getProfile(player.getUniqueId());
		text = text.replace("{player}", player.getName());
		text = text.replace("{arena}", a.getName());
		text = text.replace("{players}", String.valueOf(a.getPlayers().size()));
		text = text.replace("{kills}", String.valueOf(p.getKills().get(a.getId())));
		text = text.replace("{deaths}", String.valueOf(p.getDeaths().get(a.getId())));
		text = text.replace("{points}", String.valueOf(p.getPoints().get(a.getId())));
		return text;
	}
	
	public static Scoreboard defaultScoreboard(Player player){
		SimpleScoreboard ss = null;
		// Each line reads "text, score", or "title text, title" for the title, which must come
		// first because it creates the scoreboard later lines are added to. "&eKills: {kills}, 3"
		// adds the filled text at score 3.
		for (String s : SimpleArenas.getInstance().getConfig().getStringList("scoreboard")){
			// & becomes § before splitting; "&" has no special meaning as a regex, so it is
			// replaced literally.
			s = s.replaceAll("&", "§");
			if (s.split(", ")[1].equals("title")){
				ss = new SimpleScoreboard(s.split(", ")[0]);
			}
			if (!s.split(", ")[1].equals("title")){
				ss.add(replacedVariables(player, s.split(", ")[0]), Integer.parseInt(s.split(", ")[1]));
			}
		}
		ss.update();
		return ss.getScoreboard();
	}
	
	public static int defaultMinPlayers(){
		return SimpleArenas.getInstance().getConfig().getInt("arena.default.min-players");
	}
	
	public static int defaultMaxPlayers(){
		return SimpleArenas.getInstance().getConfig().getInt("arena.default.max-players");
	}
	
	public static String defaultBanCause(){
		return SimpleArenas.getInstance().getConfig().getString("general.default-ban-cause");
	}
	
	public static int defaultInvincibleTime(){
		return SimpleArenas.getInstance().getConfig().getInt("arena.invincible-time");
	}
	
	public static String randomDeathMessage(String player, String killer){
		List<String> list = SimpleArenas.getInstance().getConfig().getStringList("general.death-messages");
		// The list must not be empty, since nextInt(0) throws IllegalArgumentException.
		String s = list.get(new Random().nextInt(list.size()));
		s = s.replace("{player}", player).replace("{killer}", killer);
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	public static void executeSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().getWorld(location.getWorld().getUID()).playSound(location, sound, volume, pitch);
	}

	public static boolean respawn(Player player){
	    // True only for a player who is online with health at or below zero.
	    if(player.getHealth() <= 0 && player.isOnline()){
	      return true;
	    }
	    return false;
	}
	
	public static String listSerializer(List<?> list, String separator){
		Object s;
		// The first pass sizes the builder: separator length per element plus each element's text
		// length, so [a, bc] with "," gives 2 + 3 = 5.
		int total = list.size() * separator.length();
		for (Iterator<?> iterator = list.iterator(); iterator.hasNext(); total += s.toString().length()) s = iterator.next();
		StringBuilder sb = new StringBuilder(total);
		// A separator goes before each element and the leading one is cut off, so ",a,bc" becomes
		// "a,bc"; the list must be non-empty when the separator is not empty.
		for (Iterator<?> iterator = list.iterator(); iterator.hasNext(); sb.append(separator).append(s)) s = iterator.next();
		return sb.substring(separator.length());
	}
	
    public static List<?> listDeserializer(String string, String separator){
    	List<Object> list = new ArrayList<>();
    	Object s;
    	// The separator is a regular expression for String.split, so "|" or "." must be escaped,
    	// and trailing empty pieces are dropped.
    	for (Iterator<?> iterator = java.util.Arrays.asList(string.split(separator)).iterator(); iterator.hasNext(); list.add(s)) s = iterator.next();
    	return list;
    }
	
    public static String mapSerializerIntStr(Map<Integer, String> map){
    	if (map.size() == 0) return "";
    	Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
    	StringBuilder sb = new StringBuilder();
    	while (it.hasNext()) {
    		Map.Entry<Integer, String> e = it.next();
    	
    	// Each entry is written as key=value plus a comma, so {1=a, 2=b} gives "1=a,2=b,".
    	sb.append(e.getKey() + "=" + e.getValue() + ",");
    	}
    	return sb.toString();
    }
    
    public static String mapSerializerIntInt(Map<Integer, Integer> map){
    	if (map.size() == 0) return "";
    	Iterator<Map.Entry<Integer, Integer>> it = map.entrySet().iterator();
    	StringBuilder sb = new StringBuilder();
    	while (it.hasNext()) {
    		Map.Entry<Integer, Integer> e = it.next();
    	
    	sb.append(e.getKey() + "=" + e.getValue() + ",");
    	}
    	return sb.toString();
    }
    
    public static Map<Integer, String> mapDeserializerIntStr(String string){
    	// An empty string or "{}" gives an empty map. The trailing comma from the serializer
    	// yields no extra piece, and values must not contain "," or "=". The result is a TreeMap
    	// sorted by key.
    	if (string.equals("") || string.equals("{}")) return new TreeMap<Integer, String>();
    	Map<Integer, String> map = new TreeMap<>();
    	for (String s : string.split(",")){
    		String key = s.split("=")[0];
    		String value = s.split("=")[1].split(",")[0];
    		map.put(Integer.parseInt(key), value);
    	}
    	return map;
    }
    
    public static Map<Integer, Integer> mapDeserializerIntInt(String string){
    	// "1=3,2=5," gives {1=3, 2=5}; a non-numeric key or value throws NumberFormatException.
    	if (string.equals("") || string.equals("{}")) return new TreeMap<Integer, Integer>();
    	Map<Integer, Integer> map = new TreeMap<>();
    	for (String s : string.split(",")){
    		String key = s.split("=")[0];
    		String value = s.split("=")[1].split(",")[0];
    		map.put(Integer.parseInt(key), Integer.parseInt(value));
    	}
    	return map;
    }
    
    public static void firework(FireworkEffect effects, Location location, long delay){
		Firework fw = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
		FireworkMeta fm = fw.getFireworkMeta();
		fm.addEffect(effects);
		fw.setFireworkMeta(fm);
		// The firework is detonated by a task after delay ticks instead of finishing its normal
		// flight.
		fw.eject();
		new BukkitRunnable(){
			@Override
			public void run(){
				fw.detonate();
			}
		}.runTaskLater(SimpleArenas.getInstance(), delay);
    }
	
}
