/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}
