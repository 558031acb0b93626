/*
 * Persists profiles to profiles.yml in the plugin's data folder, with one top-level key per UUID.
 * Each key's value is a Base64 string of the profile's fields joined by "@". The file is opened
 * once in a static initializer, and every instance shares the loaded configuration, so new
 * managers made on the fly, as removeBans does, read and write the same data. Each save writes the
 * whole file, and getProfile decodes a stored string back into a Profile.
 */
package me.jalraria.simplearenas.profile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.SimpleUtils;
import me.jalraria.simplearenas.arena.Arena;

import org.apache.commons.lang.Validate;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public class ProfileManager {
    
    private static File file;
    private static FileConfiguration config;
    private final String splitter = "@";
    
    static {
        if(file == null) {
            file = new File(SimpleArenas.getInstance().getDataFolder(), "profiles.yml");
			if(!file.exists()) {
                try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
        if(file != null) config = YamlConfiguration.loadConfiguration(file);
    }
    
    public List<Profile> getProfiles() {
        List<Profile> profiles = new ArrayList<Profile>();
        // Each top-level key must parse as a UUID; any other key makes UUID.fromString throw
        // IllegalArgumentException.
        for(String s : config.getKeys(false)) {
            profiles.add(getProfile(UUID.fromString(s)));
        }
        return profiles;
    }

    public Profile getProfile(UUID uuid) {
        // With no entry for uuid, getString returns null and deserialize throws a
        // NullPointerException, so hasProfile is the way to test first.
        return deserialize(config.getString(uuid.toString()));
    }
    
    public boolean hasProfile(UUID uuid) {
        return config.contains(uuid.toString());
    }

	public static void removeBans(Arena arena) {
		Validate.notNull(arena, "Arena cannot be null!");
		// Each profile banned from this arena loses that entry and is saved at once, so there is
		// one file write per changed profile.
		for(Profile p : new ProfileManager().getProfiles()) {
			if(p.getBans().get(arena.getId()) != null) {
				p.getBans().remove(arena.getId());
				new ProfileManager().save(p);
			}
		}
	}
    
    public void save(Profile profile) {
        config.set(profile.getUUID().toString(), serialize(profile));
        try {
            // An IOException is only printed, and the in-memory config keeps the new value even
            // when the file write fails.
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String serialize(Profile profile) {
        Validate.notNull(profile, "Profile cannot be null!");
        
        // Kills
        Map<Integer, Integer> kmap = profile.getKills();
        String kstr = (kmap.size() > 0) ? SimpleUtils.mapSerializerIntInt(kmap) : "{}";

        // Deaths
        Map<Integer, Integer> dmap = profile.getDeaths();
        String dstr = (dmap.size() > 0) ? SimpleUtils.mapSerializerIntInt(dmap) : "{}";

        // Points
        Map<Integer, Integer> pmap = profile.getPoints();
        String pstr = (pmap.size() > 0) ? SimpleUtils.mapSerializerIntInt(pmap) : "{}";

		// Bans
		Map<Integer, String> bmap = profile.getBans();
		String bstr = (bmap.size() > 0) ? SimpleUtils.mapSerializerIntStr(bmap) : "{}";

        // Field order here is the index order deserialize reads back: type 0, uuid 1, name 2,
        // customName 3, kills 4, deaths 5, points 6, blocked 7, bans 8. For example, a new player
        // profile becomes PLAYER@<uuid>@<name>@@{}@{}@{}@false@{} before encoding.
        String base = profile.getType() + splitter
                    + profile.getUUID() + splitter
                    + profile.getName() + splitter
                    + profile.getCustomName() + splitter
                    + kstr + splitter
                    + dstr + splitter
                    + pstr + splitter
					+ profile.isBlocked() + splitter
					+ bstr;
        
        return new String(Base64.getEncoder().encode(base.getBytes(StandardCharsets.UTF_8)));
    }

    private Profile deserialize(String string) {
        // Decodes the Base64 text as UTF-8, matching the encoding serialize uses.
        String str = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        EntityType et = EntityType.valueOf(str.split(splitter)[0]);
        UUID uuid = UUID.fromString(str.split(splitter)[1]);
        String name = str.split(splitter)[2];
        String customName = str.split(splitter)[3];
        
        // Kills
        Map<Integer, Integer> kills = SimpleUtils.mapDeserializerIntInt(str.split(splitter)[4]);

        // Deaths
        Map<Integer, Integer> deaths = SimpleUtils.mapDeserializerIntInt(str.split(splitter)[5]);

        // Points
        Map<Integer, Integer> points = SimpleUtils.mapDeserializerIntInt(str.split(splitter)[6]);

        // parseBoolean gives false for anything other than a case-insensitive "true".
        boolean blocked = Boolean.parseBoolean(str.split(splitter)[7]);
		Map<Integer, String> bans = SimpleUtils.mapDeserializerIntStr(str.split(splitter)[8]);
        
        return new Profile(et, uuid, name, customName, kills, deaths, points, blocked, bans);
    }

}
