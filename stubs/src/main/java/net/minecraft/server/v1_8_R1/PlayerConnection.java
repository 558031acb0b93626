/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package net.minecraft.server.v1_8_R1;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;

/**
 * The connection to a player's client: a title packet reaches the player.
 */
public class PlayerConnection {

	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutTitle packet) {
		player.receive(packet.action.name().toLowerCase() + " <<", packet.text.getText());
	}
}
