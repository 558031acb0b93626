/*
 * Before each test, captures System.out, creates a server on a temporary folder and loads the
 * plug-in from target/classes; after each test, stops the server and restores System.out.
 * Subclasses drive the server with text lines through run, check the printed lines in order with
 * assertHas, and read data files or query SQLite. restart disables the plug-in and loads it again
 * on the same folder, so stored data must survive the reload.
 */
package me.jalraria.simplearenas;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in from target/classes in the stand-in server on a temporary folder, and drives it
 * with the console's lines.
 */
public abstract class PluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;
	protected JavaPlugin plugin;
	protected final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
	/**
	 * Keeps the original System.out so that stop can restore it.
	 */
	private PrintStream systemOut;

	@Before
	public void start() throws Exception {
		systemOut = System.out;
		// Uses autoflush and UTF-8 so that stdout() decodes the output in the same charset.
		System.setOut(new PrintStream(stdout, true, "UTF-8"));
		server = new Server(folder.getRoot(), false);
		plugin = load();
	}

	protected JavaPlugin load() throws Exception {
		return server.getPluginManager().loadPlugin(new File("target/classes"));
	}

	@After
	public void stop() {
		server.stop();
		System.setOut(systemOut);
	}

	protected void restart() throws Exception {
		server.getPluginManager().disablePlugin(plugin);
		plugin = load();
	}

	/**
	 * Runs the lines and returns what the server printed meanwhile.
	 */
	protected List<String> run(String... lines) {
		// Only the lines printed after this index, by these commands, are returned.
		int from = server.printed.size();
		for (String line : lines) server.run(line);
		// Copied under the list's lock, so the caller gets a snapshot rather than a view that
		// later printing would change.
		synchronized (server.printed) {
			return new ArrayList<>(server.printed.subList(from, server.printed.size()));
		}
	}

	/**
	 * The arena a1, active, made by the op alice.
	 */
	protected List<String> activeArena() {
		return run("console op alice", "alice /sa create a1", "alice /sa set active a1");
	}

	protected String stdout() {
		return new String(stdout.toByteArray(), StandardCharsets.UTF_8);
	}

	protected String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(plugin.getDataFolder(), file).toPath()), StandardCharsets.UTF_8);
	}

	protected static List<String> rows(Connection c, String query) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (ResultSet rs = c.createStatement().executeQuery(query)) {
			while (rs.next()) {
				StringBuilder sb = new StringBuilder(rs.getString(1));
				for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) sb.append(",").append(rs.getString(i));
				rows.add(sb.toString());
			}
		}
		return rows;
	}

	protected List<String> rows(String query) throws SQLException {
		// The file name comes from database.name in the config plus .db, so this follows a changed
		// config.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), plugin.getConfig().getString("database.name") + ".db"))) {
			return rows(c, query);
		}
	}

	/**
	 * The lines stand in the output in this order.
	 */
	protected static void assertHas(List<String> out, String... lines) {
		int at = 0;
		for (String line : lines) {
			int i = out.subList(at, out.size()).indexOf(line);
			if (i < 0) fail("Missing, in this order: " + line + "\nin\n" + String.join("\n", out));
			// The next search starts after the match, so the lines must appear in order; for out
			// [a, b, a] with lines b then a, b is found at index 1 and a at index 2.
			at += i + 1;
		}
	}

	protected static void assertLacks(List<String> out, String... lines) {
		for (String line : lines) assertTrue("Unexpected: " + line, !out.contains(line));
	}

	protected static List<String> list(String... rows) {
		return Arrays.asList(rows);
	}
}
