/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package net.minecraft.server.v1_8_R1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Reads a JSON chat component; its text is the "text" value.
 */
public class ChatSerializer {

	public static IChatBaseComponent a(String json) {
		JsonElement text = JsonParser.parseString(json).getAsJsonObject().get("text");
		String s = text == null ? "" : text.getAsString();
		return () -> s;
	}
}
