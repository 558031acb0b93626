/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutTitle {

	final EnumTitleAction action;
	final IChatBaseComponent text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		this.action = action;
		this.text = text;
	}
}
