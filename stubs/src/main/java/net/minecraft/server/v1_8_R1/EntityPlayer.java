/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package net.minecraft.server.v1_8_R1;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;

public class EntityPlayer {

	public final PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) {
		this.playerConnection = new PlayerConnection(player);
	}
}
