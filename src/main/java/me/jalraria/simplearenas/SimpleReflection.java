/*
 * Shows a title and subtitle to a player by building two server title packets and writing them to
 * the player's connection. & colour codes are translated, and each text is wrapped into a JSON
 * text component.
 */
package me.jalraria.simplearenas;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EnumTitleAction;
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class SimpleReflection {
	
	public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut){
		// fadeIn, stay and fadeOut are in ticks and are passed unchanged to both packets.
		PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"" + ChatColor.translateAlternateColorCodes('&', title) + "\"}"), fadeIn, stay, fadeOut);
		PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer.a("{\"text\":\"" + ChatColor.translateAlternateColorCodes('&', subtitle) + "\"}"), fadeIn, stay, fadeOut);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(titlePacket);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(subtitlePacket);
	}
	
}
