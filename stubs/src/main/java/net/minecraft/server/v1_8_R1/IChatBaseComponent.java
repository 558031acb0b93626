/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package net.minecraft.server.v1_8_R1;

public interface IChatBaseComponent {

	String getText();
}
