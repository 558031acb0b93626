/*
 * Tests MySQL storage against a MariaDB server on localhost, using a fixed database, user and
 * password. One test drops the arenas table, switches the config to MySQL, and checks that an
 * arena survives a restart both in the list and in the MariaDB table. The other test points the
 * config at port 1 and expects the plug-in to fall back to SQLite.
 */
package me.jalraria.simplearenas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/**
 * MySQL storage against the MariaDB server on this machine, with the database and user that
 * .ci/run creates.
 */
public class MySQLTest extends PluginTest {

	private static final String DATABASE = "simplearenas_test", USER = "simplearenas", PASS = "simplearenas";

	private void restartWithMySQL(int port) throws Exception {
		server.getPluginManager().disablePlugin(plugin);
		// Edits the config by plain text replacement, so it depends on the default lines reading
		// exactly type: sqlite, port: 3306 and so on; any line that does not match stays
		// unchanged.
		String config = read("config.yml").replace("type: sqlite", "type: mysql").replace("name: simplearenas", "name: " + DATABASE).replace("port: 3306", "port: " + port)
				.replace("user: root", "user: " + USER).replace("pass: ''", "pass: " + PASS);
		Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		plugin = load();
	}

	private Connection mariaDB() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/" + DATABASE, USER, PASS);
	}

	@Test
	public void arenasAreStoredInAndLoadedFromMariaDB() throws Exception {
		try (Connection c = mariaDB()) {
			// The table is dropped first so that ids start at 1 and the expected row is #1 m1.
			c.createStatement().execute("DROP TABLE IF EXISTS sa_arenas");
		}
		restartWithMySQL(3306);
		run("console op alice", "alice /sa create m1");
		restart();
		assertTrue(stdout().contains("[SimpleArenas] Using MYSQL to storage arenas."));
		assertHas(run("console sa list"), "console <<   - #1 m1");
		try (Connection c = mariaDB()) {
			assertEquals(list("1,m1,world"), rows(c, "SELECT id, name, world FROM sa_arenas"));
		}
	}

	@Test
	public void anUnreachableMySQLFallsBackToSQLite() throws Exception {
		restartWithMySQL(1);
		assertTrue(stdout().contains("[SimpleArenas] Failed to connect to the database.\n[SimpleArenas] Changing database type to SQLITE.\n[SimpleArenas] Using SQLITE to storage arenas."));
		assertHas(run("console op alice", "alice /sa create a1", "console sa list"), "console <<   - #1 a1");
		assertEquals(list("1,a1"), rows("SELECT id, name FROM sa_arenas"));
	}
}
