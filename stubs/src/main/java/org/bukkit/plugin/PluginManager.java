/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads, enables and disables plug-ins, and calls their event handlers. Handlers may be registered
 * from any thread, also while an event is being called.
 */
public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new ConcurrentHashMap<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();

	/**
	 * Loads a plug-in from a jar or a classes folder by its plugin.yml, in a class loader that
	 * loads the plug-in's own classes itself, so each load starts with fresh static state; then
	 * enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c != null) return c;
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		URL description = loader.findResource("plugin.yml");
		if (description == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(Bukkit.getServer(), yml, new File(Bukkit.getServer().getFolder(), "plugins/" + yml.get("name")), loader);
		plugins.put(plugin.getName(), plugin);
		enablePlugin(plugin);
		return plugin;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) return;
		Bukkit.getServer().print("[" + plugin.getName() + "] Enabling " + plugin.getName());
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			t.printStackTrace();
			disablePlugin(plugin);
		}
	}

	/**
	 * Calls onDisable, then drops the plug-in's tasks and handlers.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) return;
		Bukkit.getServer().print("[" + plugin.getName() + "] Disabling " + plugin.getName());
		plugin.setEnabled(false);
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		Bukkit.getServer().cancelTasks(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) disablePlugin(plugin);
	}

	/**
	 * The command of an enabled plug-in with this name or alias, or null.
	 */
	public PluginCommand getCommand(String label) {
		for (JavaPlugin plugin : plugins.values()) {
			for (PluginCommand command : plugin.getCommands()) {
				if (plugin.isEnabled() && command.answersTo(label)) return command;
			}
		}
		return null;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Handler(listener, m, eh.priority().ordinal(), plugin));
			}
		}
	}

	public void unregisterAll(Listener listener) {
		handlers.removeIf(h -> h.listener == listener);
	}

	/**
	 * Calls every handler the event fits, by priority, and returns the event.
	 */
	public <T extends Event> T callEvent(T event) {
		List<Handler> fitting = new ArrayList<>();
		for (Handler h : handlers) {
			if (h.method.getParameterTypes()[0].isInstance(event)) fitting.add(h);
		}
		fitting.sort(Comparator.comparingInt(h -> h.priority));
		for (Handler h : fitting) {
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + (h.plugin == null ? "a disabled plug-in" : h.plugin.getName()));
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}

	private static final class Handler {

		final Listener listener;
		final Method method;
		final int priority;
		final JavaPlugin plugin;

		Handler(Listener listener, Method method, int priority, JavaPlugin plugin) {
			this.listener = listener;
			this.method = method;
			this.priority = priority;
			this.plugin = plugin;
		}
	}
}
