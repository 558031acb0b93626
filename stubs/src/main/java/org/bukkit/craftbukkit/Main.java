/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;

/**
 * The console start: Main <plug-in jar or classes folder> [server folder, default "server"].
 * Enables the plug-in, ticks 20 times a second and runs each line of standard input until "stop"
 * or its end; "wait <seconds>" reads no input for that long.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 1 ? args[1] : "server"), true);
		server.getPluginManager().loadPlugin(new File(args[0]));
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "Server tick");
			t.setDaemon(true);
			return t;
		});
		ticker.scheduleAtFixedRate(() -> {
			synchronized (server) {
				server.tick(1);
			}
		}, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; server.isRunning() && (line = in.readLine()) != null;) {
			try {
				if (line.startsWith("wait ")) {
					Thread.sleep((long) (Double.parseDouble(line.substring(5).trim()) * 1000));
				} else {
					synchronized (server) {
						server.run(line);
					}
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		ticker.shutdown();
		synchronized (server) {
			server.stop();
		}
		System.exit(0);
	}
}
