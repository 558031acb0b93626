/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit;

public enum Material {
	AIR, SIGN, SIGN_POST, WALL_SIGN, STAINED_GLASS_PANE, SKULL_ITEM, SLIME_BALL, REDSTONE, NAME_TAG, IRON_AXE, ARMOR_STAND
}
