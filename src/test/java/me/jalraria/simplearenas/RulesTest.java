/*
 * Checks the plug-in's answers to refused, incomplete or wrong commands, and the storage rules the
 * jobs rely on: bad numbers store nothing, new ids avoid those in use, and a row with a large id
 * is updated rather than duplicated. Each test runs console and player lines through the
 * PluginTest helpers and compares the printed lines or SQLite rows.
 */
package me.jalraria.simplearenas;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * The answers the commands give, and the rules the jobs rest on.
 */
public class RulesTest extends PluginTest {

	private static final String NO_PERMISSION = "bob << [!] You do not have permission to that.";
	/**
	 * The console's answer to profile, ban and unban, the commands that this plug-in version does
	 * not offer there.
	 */
	private static final String NOT_HERE = "console << This function is not avaliable on this version... Rowan Tillery <#";

	@Test
	public void refusesPlayersWithoutPermissionAndTheConsoleWhereAPlayerIsNeeded() {
		// bob is not op, so all seven admin commands give the same refusal.
		assertHas(run("bob /sa create a1", "bob /sa delete a1", "bob /sa list", "bob /sa set", "bob /sa reload", "bob /sa ban alice a1", "bob /sa unban alice a1"),
				NO_PERMISSION, NO_PERMISSION, NO_PERMISSION, NO_PERMISSION, NO_PERMISSION, NO_PERMISSION, NO_PERMISSION);
		// create and join answer the console with the in-game refusal; profile, ban and unban
		// answer with NOT_HERE.
		assertHas(run("console sa create a1", "console sa join a1", "console sa profile", "console sa ban bob a1", "console sa unban bob a1"), "console << [!] Only IN-GAME players can do this!",
				"console << [!] Only IN-GAME players can do this!", NOT_HERE, NOT_HERE, NOT_HERE);
	}

	@Test
	public void answersMissingAndUnknownNames() {
		activeArena();
		assertHas(run("alice /sa create", "alice /sa create a1", "alice /sa delete x", "console sa info x", "alice /sa join x", "alice /sa set spawn", "alice /sa set active x", "alice /sa set maxpl x 3", "alice /sa nothing"),
				"alice << [!] Enter the name of the arena.", "alice << [!] Arena a1 already exists", "alice << [!] Arena x not found.", "console << [!] Arena x not found", "alice << [!] Arena x not found.",
				"alice << [!] Enter the name of the arena.", "alice << [!] Arena x not found.", "alice << [!] Arena x not found.", "alice << [!] Command not found. Type /sa to see more.");
		assertHas(run("alice sign 1 64 1 [SimpleArenas]|||", "alice sign 2 64 1 [SimpleArenas]|x||"), "alice << [!] Enter the name of arena at line 2.", "alice << [!] Arena x not found.");
	}

	@Test
	public void answersBadNumbersAndStoresNone() throws Exception {
		run("console op alice", "alice /sa create a1");
		assertHas(run("console sa set spawn a1", "console sa set spawn a1 1 2", "console sa set spawn a1 1 2 z", "alice /sa set maxpl a1", "alice /sa set maxpl a1 x"), "console << [!] Enter the coordinates. Ex: 10 100 1000",
				"console << [!] Enter the coordinates. Ex: 1 2 1000", "console << [!] Use only numbers for coordinates!", "alice << [!] Put the maximum number of players...", "alice << [!] Use only integers!");
		// The default spawn 0 0 0 and maxPlayers 10 remain, so none of the rejected commands wrote
		// to the row.
		assertEquals(list("0.0,0.0,0.0,10"), rows("SELECT spawnX, spawnY, spawnZ, maxPlayers FROM sa_arenas"));
	}

	@Test
	public void joinRefusesAnInactiveArenaAndASecondJoin() {
		run("console op alice", "alice /sa create a1");
		assertHas(run("alice /sa join a1", "alice /sa set active a1", "alice /sa join a1", "alice /sa join a1"), "alice << [!] This arena has not been activated yet!", "alice title << WELCOME",
				"alice << [!] You are already in an arena.");
	}

	@Test
	public void banAndUnbanNeedAProfileAndAChange() {
		activeArena();
		// The name comes back from profiles.yml as it was stored, also where the platform charset is not UTF-8 (see pom.xml).
		assertHas(run("alice /sa ban carol a1", "alice /sa ban", "zoë /sa join a1", "alice /sa ban zoë", "alice /sa unban zoë a1", "alice /sa ban zoë a1 spam", "alice /sa ban zoë a1"),
				"alice << [!] Profile of carol not found!", "alice << [!] Enter the name of player.", "alice << [!] Enter the name of the arena", "alice << [!] This player has not been banned from this arena yet!",
				"alice << [»] Player zoë banned from arena a1 due to: spam ", "alice << [!] This player is already banned from this arena: ", "alice <<   » Username: zoë ", "alice <<   » Cause: spam ");
	}

	@Test
	public void createAfterADeleteGivesAnIdNotInUse() throws Exception {
		// a1 with id 1 is deleted before a3 is created; after the restart a3 is listed as #3, so
		// it took an id that was not in use.
		run("console op alice", "alice /sa create a1", "alice /sa create a2", "alice /sa delete a1", "alice /sa create a3");
		restart();
		assertHas(run("console sa list"), "console <<   - #2 a2", "console <<   - #3 a3");
	}

	@Test
	public void savingAnArenaWithAnIdAbove127KeepsItsOneRow() throws Exception {
		run("console op alice", "alice /sa create a1");
		// Disabled first, so the reload reads the id changed in the table.
		server.getPluginManager().disablePlugin(plugin);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "simplearenas.db"));
				PreparedStatement ps = c.prepareStatement("UPDATE sa_arenas SET id = ?")) {
			ps.setInt(1, 200);
			ps.executeUpdate();
		}
		plugin = load();
		run("alice /sa set maxpl a1 5");
		// A single row with id 200 and the new maxPlayers shows that saving updated the existing
		// row instead of adding another.
		assertEquals(list("200,a1,5"), rows("SELECT id, name, maxPlayers FROM sa_arenas"));
	}
}
