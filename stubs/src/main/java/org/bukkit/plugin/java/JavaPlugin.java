/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A plug-in's main class. The server creates it in the plug-in's own class loader, then calls
 * init with what its plugin.yml says.
 */
public abstract class JavaPlugin {

	private Server server;
	private String name;
	private File dataFolder;
	private URLClassLoader classLoader;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private FileConfiguration config;
	private boolean enabled;

	@SuppressWarnings("unchecked")
	public final void init(Server server, Map<String, Object> description, File dataFolder, URLClassLoader classLoader) {
		this.server = server;
		this.name = (String) description.get("name");
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) description.get("commands");
		if (cmds == null) return;
		for (Map.Entry<String, Map<String, Object>> e : cmds.entrySet()) {
			Object aliases = e.getValue() == null ? null : e.getValue().get("aliases");
			commands.put(e.getKey(), new PluginCommand(e.getKey(), aliases instanceof List ? (List<String>) aliases : Collections.<String>emptyList()));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Only sets the flag in this stub; in Bukkit, setEnabled is protected and itself calls
	 * onEnable or onDisable when the state changes.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Gives a plain logger named after the plug-in, unlike Bukkit, whose plug-in logger adds the
	 * plug-in's name to each message.
	 */
	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Iterable<PluginCommand> getCommands() {
		return commands.values();
	}

	/**
	 * A file of the plug-in's own jar or classes folder, or null.
	 */
	public InputStream getResource(String filename) {
		URL url = classLoader.findResource(filename);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The data folder's config.yml over the one the plug-in bundles.
	 */
	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try (InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
