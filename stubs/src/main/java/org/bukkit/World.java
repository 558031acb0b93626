/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

/**
 * A world of blocks by position; a block never set is AIR.
 */
public class World {

	private final String name;
	private final Map<String, Block> blocks = new ConcurrentHashMap<>();
	private final Spigot spigot = new Spigot();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// The spawn is fixed at 0, 64, 0 in this stub. A real world keeps a spawn point that can
		// be set.
		return new Location(this, 0, 64, 0);
	}

	public UUID getUID() {
		// The UID is derived from the name here. A real world's UID is random and kept in the
		// world folder.
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location location) {
		return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()), (int) Math.floor(location.getZ()));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound " + sound + " at " + location);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		if (type != EntityType.FIREWORK) throw new UnsupportedOperationException("The stand-in spawns fireworks only");
		return new Firework(location);
	}

	/**
	 * Keeps every block that is not AIR, with its sign lines, as a server saves its world.
	 */
	public void save(File file) throws IOException {
		YamlConfiguration yml = new YamlConfiguration();
		for (Map.Entry<String, Block> e : blocks.entrySet()) {
			if (e.getValue().getType() == Material.AIR) continue;
			Sign s = e.getValue().getState();
			yml.set(e.getKey(), Arrays.asList(e.getValue().getType().name(), s.getLine(0), s.getLine(1), s.getLine(2), s.getLine(3)));
		}
		yml.save(file);
	}

	public void load(File file) {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		for (String key : yml.getKeys(false)) {
			String[] xyz = key.split(",");
			List<String> saved = yml.getStringList(key);
			Block b = getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			b.setType(Material.valueOf(saved.get(0)));
			Sign s = b.getState();
			for (int i = 0; i < 4; i++) s.setLine(i, saved.get(i + 1));
			s.update();
		}
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		public void strikeLightningEffect(Location location, boolean isSilent) {
			Bukkit.getServer().print("lightning at " + location);
		}
	}
}
