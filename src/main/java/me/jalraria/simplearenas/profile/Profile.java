/*
 * Holds one entity's arena record: its identity (entity type, UUID, name), an editable custom
 * name, three integer-keyed tallies for kills, deaths and points, a blocked flag, and ban reasons
 * keyed by arena id. The totals and the kill-to-death ratio are not stored; each call sums them
 * from the maps. The getters return the live maps, so callers change a profile by editing those
 * maps in place, as the profile manager's ban removal does before saving.
 */
package me.jalraria.simplearenas.profile;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.bukkit.entity.EntityType;

public class Profile {

    private final EntityType type;
    private final UUID uuid;
    private final String name;
    /**
     * Empty rather than null, so a new profile writes its custom name as an empty field when
     * serialized.
     */
    private String customName = "";
    /**
     * The values are the counts that the total getters sum, and LinkedHashMap keeps entries in the
     * order they were added.
     */
    private Map<Integer, Integer> kills = new LinkedHashMap<Integer, Integer>();
    private Map<Integer, Integer> deaths = new LinkedHashMap<Integer, Integer>();
    private Map<Integer, Integer> points = new LinkedHashMap<Integer, Integer>();
    private boolean blocked = false;
	private Map<Integer, String> bans = new HashMap<Integer, String>();

    public Profile(EntityType type, UUID uuid, String name) {
        this.type = type;
        this.uuid = uuid;
        this.name = name;
    }

    /**
     * Used when a stored profile is rebuilt. The passed maps are kept as the same references, so
     * later edits through either side show in both.
     */
    public Profile(EntityType type, 
                   UUID uuid, 
                   String name, 
                   String customName, 
                   Map<Integer, Integer> kills, 
                   Map<Integer, Integer> deaths,
                   Map<Integer, Integer> points,
                   boolean blocked, Map<Integer, String> bans) {

        this.type = type;
        this.uuid = uuid;
        this.name = name;
        this.customName = customName;
        this.kills = kills;
        this.deaths = deaths;
        this.points = points;
        this.blocked = blocked;
        this.bans = bans;
        
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getCustomName() {
        return customName;
    }
    
    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public Map<Integer, Integer> getKills() {
        return kills;
    }

    /**
     * Adds up every value in the kills map. An empty map gives 0, and the int sum wraps on
     * overflow.
     */
    public Integer getTotalKills() {
        int total = 0;
        for(Entry<Integer, Integer> e : kills.entrySet()) {
            total += e.getValue();
        }
        return total;
    }

    public Map<Integer, Integer> getDeaths() {
        return deaths;
    }

    public Integer getTotalDeaths() {
        int total = 0;
        for(Entry<Integer, Integer> e : deaths.entrySet()) {
            total += e.getValue();
        }
        return total;
    }

    public Map<Integer, Integer> getPoints() {
        return points;
    }

    public Integer getTotalPoints() {
        int total = 0;
        for(Entry<Integer, Integer> e : points.entrySet()) {
            total += e.getValue();
        }
        return total;
    }

    /**
     * Total kills divided by total deaths: 7 kills and 4 deaths give 1.75; with no deaths, the
     * kills.
     */
    public double getRatio() {
        int k = 0;
        int d = 0;
        for(Entry<Integer, Integer> killEntry : kills.entrySet()) {
            k += killEntry.getValue();
        }
        for(Entry<Integer, Integer> deathEntry : deaths.entrySet()) {
            d += deathEntry.getValue();
        }
        return d == 0 ? k : (double) k / d;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public Map<Integer, String> getBans() {
		return bans;
	}

    @Override
    public String toString() {
        // Prints each map with its own toString. Type and uuid must be non-null, or this throws.
        return "Profile ["
        + "type=" + type.name().toUpperCase()
        + ", uuid=" + uuid.toString()
        + ", name=" + name
        + ", customName=" + customName 
        + ", kills=(" + kills
        + "), deaths=(" + deaths
        + "), points=(" + points
        + "), blocked=" + blocked
        + ", bans=(" + bans
		+ ")]";
    }
}
