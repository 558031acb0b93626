/*
 * End-to-end tests, one for each job of the plug-in, driving it with console and player lines
 * through the PluginTest helpers and checking printed lines in order, data files, SQLite rows or
 * stdout. Most tests start from activeArena, so alice is an op who made the active arena a1 and
 * bob is an ordinary player. Tests that restart or stop the server check what persists, such as
 * arenas, signs and the log file.
 */
package me.jalraria.simplearenas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/**
 * One test a job of the plug-in, through the plug-in as the server enables it.
 */
public class JobsTest extends PluginTest {

	/**
	 * Printed form of the profile menu's kills item in slot 14; a test adds the total and ROW_END
	 * to finish the line, e.g. KILLS + 1 + ROW_END.
	 */
	private static final String KILLS = "  slot 14: 1 SLIME_BALL:0 \"« | -------- | »\" [ Kills: (total) ";
	private static final String DEATHS = "  slot 15: 1 SLIME_BALL:0 \"« | -------- | »\" [ Deaths: (total) ";
	private static final String POINTS = "  slot 16: 1 SLIME_BALL:0 \"« | -------- | »\" [ Points: (total) ";
	private static final String ROW_END = ", « | -------- | »]";

	@Test
	public void startMakesFilesAndTableAndLoadsArenasAgain() throws Exception {
		for (String file : new String[] {"config.yml", "profiles.yml", "signs.yml", "simplearenas.db"}) {
			// The file name is the failure message, so a failure tells which file the start did
			// not create.
			assertTrue(file, new File(plugin.getDataFolder(), file).isFile());
		}
		assertTrue(stdout().contains("[SimpleArenas] Successfully connected to the database.\n[SimpleArenas] Using SQLITE to storage arenas."));
		assertEquals(list(), rows("SELECT * FROM sa_arenas"));
		run("console op alice", "alice /sa create a1");
		restart();
		// After the restart a1 is still listed, loaded from the database, and alice is in no
		// arena.
		assertHas(run("console sa list", "alice /leave"), "console <<   - #1 a1", "alice << [!] You are not in any arena!");
	}

	@Test
	public void stopRemovesEveryPlayerAndClosesTheDatabase() throws Exception {
		activeArena();
		run("alice /sa join a1", "bob /sa join a1");
		// server.stop() does not go through run, so the start index of the printed lines is taken
		// here.
		int from = server.printed.size();
		server.stop();
		List<String> out = server.printed.subList(from, server.printed.size());
		for (String p : new String[] {"alice", "bob"}) {
			// For each player these three lines must come in this order: unknown command, removal
			// notice, empty sidebar.
			assertHas(out, p + " << Unknown command. Type \"/help\" for help.", p + " << You and all other a1 arena players were removed because the server restarted.", p + " sidebar: (none)");
		}
		assertTrue(stdout().contains("[SimpleArenas] Database connection finished."));
	}

	@Test
	public void helpShowsTheLinesThePermissionsAllow() {
		List<String> out = run("console sa", "console op alice", "alice /sa", "bob /sa");
		assertHas(out, "console <<   /sa create <name> - Create a new arena.", "alice <<     » /sa create <name> Create a new arena.", "bob <<     » /sa join <arena> Join in an arena.");
		// bob is not op, so the help shown to him has no create line.
		assertLacks(out, "bob <<     » /sa create <name> Create a new arena.");
	}

	@Test
	public void createStoresArenasWithTheNextId() throws Exception {
		assertHas(run("console op alice", "alice /sa create a1", "alice /sa create a2"), "alice << [»] Arena a1 created successfully!", "alice << [»] Arena a2 created successfully!");
		// Ids 1 and 2 follow creation order, and both arenas are in the world named world.
		assertEquals(list("1,a1,world", "2,a2,world"), rows("SELECT id, name, world FROM sa_arenas"));
	}

	@Test
	public void deleteRemovesArenaSignsAndBans() throws Exception {
		activeArena();
		run("bob /sa join a1", "bob /leave", "alice sign 1 64 1 [SimpleArenas]|a1||", "alice /sa ban bob a1");
		// Deleting also breaks the arena's sign block, and the next assertion checks that
		// signs.yml no longer lists it.
		assertHas(run("alice /sa delete a1"), "block SIGN_POST broken at world 1.0, 64.0, 1.0", "alice << [»] Arena a1 deleted successfully!");
		assertEquals(list(), rows("SELECT * FROM sa_arenas"));
		assertFalse(read("signs.yml").contains("world,1.0,64.0,1.0"));
		// bob can join the recreated a1, so his ban was removed along with the deleted arena.
		assertHas(run("alice /sa create a1", "alice /sa set active a1", "bob /sa join a1"), "bob title << WELCOME");
	}

	@Test
	public void listShowsEveryArena() {
		assertHas(run("console sa list", "console op alice", "alice /sa create a1", "alice /sa create a2", "alice /sa list"),
				"console <<     No arenas available...", "alice <<   - #1 a1", "alice <<   - #2 a2");
	}

	@Test
	public void infoShowsTheArenaAndItsPlayers() {
		activeArena();
		assertHas(run("alice /sa join a1", "bob /sa join a1", "alice /sa info a1"), "alice << [?] Arena information: (#1)", "alice <<   » Name: a1", "alice <<   » Spawn: 0.0, 0.0, 0.0",
				"alice <<   » Max players: 10", "alice <<   » Active: true", "alice <<   » Players: (2)", "alice <<       - alice [YOU]", "alice <<       - bob");
	}

	@Test
	public void setChangesSpawnActiveAndMaxPlayers() throws Exception {
		run("console op alice", "alice /sa create a1");
		// alice's Z comes from her position at -3, and the console's Z comes from the typed 3.
		assertHas(run("alice /sa set", "alice move 10 65 -3", "alice /sa set spawn a1", "console sa set spawn a1 1 2 3", "alice /sa set maxpl a1 4", "alice /sa set active a1"),
				"alice <<   -> maxplayers/maxpl", "alice <<   Z: -3.0", "console <<   Z: 3.0", "alice << [»] Maximum number of players set to 4", "alice << [»] Arena a1 enabled (TRUE) successfully!");
		// The row holds the console's spawn 1 2 3, which was set after alice's, with active stored
		// as 1 and maxPlayers as 4.
		assertEquals(list("1.0,2.0,3.0,1,4"), rows("SELECT spawnX, spawnY, spawnZ, active, maxPlayers FROM sa_arenas"));
		run("alice /sa join a1", "bob /sa join a1");
		// A second set active toggles the arena off and removes both players.
		assertHas(run("alice /sa set active a1", "alice /sa info a1"), "alice << [»] Arena a1 disabled (FALSE) successfully!", "alice << [»] You were removed from the arena because it was disabled!",
				"bob << [»] You were removed from the arena because it was disabled!", "alice <<   » Players: (0)");
	}

	@Test
	public void joinSetsUpThePlayerAndCountsDownTheInvincibility() {
		activeArena();
		run("alice move 5 70 5", "alice /sa set spawn a1");
		// The sidebar scores run from 6 down to 1 in the order the lines were added; during the
		// wait the subtitle counts down from 5 to 1, then DANGER and a red firework follow.
		assertHas(run("bob /sa join a1", "wait 8"), "bob sidebar: SimpleArenas | Arena: a1 6 | Players: 1 5 | Kills: 0 4 | Deaths: 0 3 | Points: 0 2 | bob 1", "bob teleported to world 5.0, 70.0, 5.0",
				"sound LEVEL_UP at world 5.0, 70.0, 5.0", "bob title << WELCOME", "bob subtitle << to arena a1", "bob subtitle << time left: 5", "bob subtitle << time left: 1",
				"firework launched at world 5.0, 70.0, 5.0", "bob title << DANGER", "firework detonated at world 5.0, 70.0, 5.0: [BALL [#FF0000] flicker trail]");
	}

	@Test
	public void leaveRemovesThePlayerUnlessAListenerCancels() {
		activeArena();
		// bob is refused because he is in no arena; after alice leaves, the arena info shows no
		// players.
		assertHas(run("bob /leave", "alice /sa join a1", "alice /leave", "alice /sa info a1"), "bob << [!] You are not in any arena!", "alice subtitle << You left the arena a1",
				"alice sidebar: (none)", "sound VILLAGER_HAGGLE at world 0.0, 64.0, 0.0", "alice << Unknown command. Type \"/help\" for help.", "alice <<   » Players: (0)");
		// Registered only now, so the same join and leave as before keep alice in the arena.
		server.getPluginManager().registerEvents(new KeepIn(), plugin);
		assertHas(run("alice /sa join a1", "alice /leave", "alice /sa info a1"), "alice <<       - alice [YOU]");
	}

	/**
	 * Matches the event by simple class name and cancels only PlayerLeftArenaEvent; every other
	 * event passes untouched.
	 */
	public static class KeepIn implements Listener {

		@EventHandler
		public void onEvent(Event e) {
			if (e.getClass().getSimpleName().equals("PlayerLeftArenaEvent")) ((Cancellable) e).setCancelled(true);
		}
	}

	@Test
	public void banKeepsThePlayerOutUntilUnban() {
		activeArena();
		// The reason spam comes back with a trailing space; bob's second join is refused, and his
		// join after the unban succeeds.
		assertHas(run("bob /sa join a1", "alice /sa ban bob a1 spam", "bob /sa join a1", "alice /sa unban bob a1", "bob /sa join a1"), "alice << [»] Player bob banned from arena a1 due to: spam ",
				"bob << [»] alice banished you from this arena. Reason: spam ", "bob sidebar: (none)", "bob << [!] You doesn't have permission to play at this arena because is banned. Cause: spam ",
				"alice << [»] Player bob unbanned from arena a1!", "bob title << WELCOME");
		// Without a reason, the ban uses the default cause Breaking the arena rules.
		assertHas(run("alice /sa ban bob a1"), "alice << [»] Player bob banned from arena a1 due to: Breaking the arena rules");
	}

	@Test
	public void profileOpensTheMenuOfTotals() throws Exception {
		activeArena();
		// bob has no profile of his own but can open alice's, which her join created; clicking an
		// item in the menu is cancelled.
		assertHas(run("bob /sa profile", "alice /sa join a1", "bob /sa profile alice", "bob slot 14"), "bob << [!] You do not have a profile yet ... Play in an arena to create it!",
				"bob opened inventory Profile of alice (36 slots)", KILLS + 0 + ROW_END, "bob clicked slot 14: cancelled");
		// A closed menu's listener is gone: opening two more, each closing the one before, keeps the count.
		int handlers = handlers();
		run("bob /sa profile alice", "bob /sa profile alice");
		assertEquals(handlers, handlers());
	}

	/**
	 * Reads the plugin manager's private handlers list by reflection to count the registered
	 * listeners.
	 */
	private int handlers() throws Exception {
		Field f = PluginManager.class.getDeclaredField("handlers");
		f.setAccessible(true);
		return ((List<?>) f.get(server.getPluginManager())).size();
	}

	@Test
	public void reloadTakesAChangedConfig() throws Exception {
		activeArena();
		File config = new File(plugin.getDataFolder(), "config.yml");
		// Renames the leave command in config.yml, so /out works only if the reload picks up the
		// change.
		Files.write(config.toPath(), read("config.yml").replace("/leave", "/out").getBytes(StandardCharsets.UTF_8));
		assertHas(run("alice /sa join a1", "alice /sa reload", "alice /out"), "alice << [»] Configuration reloaded successfully!", "alice subtitle << You left the arena a1");
	}

	@Test
	public void signsAreWrittenClickedRefreshedKeptAndBroken() throws Exception {
		run("console op alice", "alice /sa create a1");
		// The sign shows NOT ACTIVE 0/10 until the arena is activated, then OPENED 1/10 after bob
		// joins by clicking it.
		assertHas(run("alice sign 1 64 1 [SimpleArenas]|a1||", "alice /sa set active a1", "bob click 1 64 1", "wait 2"), "alice << [»] Sign for arena a1 created successfully!",
				"sign at world 1.0, 64.0, 1.0: [Arenas] | a1 | NOT ACTIVE | 0/10", "bob title << WELCOME", "sign at world 1.0, 64.0, 1.0: [Arenas] | a1 | OPENED | 1/10");
		assertTrue(read("signs.yml").contains("world,1.0,64.0,1.0"));
		restart();
		// After the restart the sign is loaded from signs.yml and refreshed, showing 0/10 because
		// nobody is in the arena.
		assertHas(run("wait 2", "alice click 1 64 1", "alice break 1 64 1"), "sign at world 1.0, 64.0, 1.0: [Arenas] | a1 | OPENED | 0/10", "alice title << WELCOME",
				"alice << [»] Sign for arena a1 successfully removed!", "block SIGN_POST broken at world 1.0, 64.0, 1.0");
		assertFalse(read("signs.yml").contains("world,1.0,64.0,1.0"));
	}

	@Test
	public void killStoresStatsAndRespawnsTheVictimInvincible() {
		activeArena();
		run("alice /sa join a1", "bob /sa join a1", "wait 7");
		// This effect is given before the death, and the last assertion checks that it is gone
		// afterwards.
		server.player("alice").addPotionEffect(new PotionEffect(PotionEffectType.SPEED));
		// The kill gives bob 5 points; alice respawns at the spawn, her first hurt is cancelled,
		// and after the wait a hurt lowers her health to 19.
		assertHas(run("bob kill alice", "alice hurt", "wait 7", "alice hurt", "alice /sa profile", "bob /sa profile"), "lightning at world 0.0, 0.0, 0.0", "bob title << [+5]",
				"alice << alice was killed by bob", "bob << alice was killed by bob", "alice teleported to world 0.0, 0.0, 0.0", "alice hurt: cancelled", "alice title << DANGER", "alice hurt: health 19.0",
				DEATHS + 1 + ROW_END, KILLS + 1 + ROW_END, POINTS + 5 + ROW_END);
		assertEquals(0, server.player("alice").getActivePotionEffects().size());
	}

	@Test
	public void quittingTheServerLeavesTheArena() {
		activeArena();
		assertHas(run("alice /sa join a1", "alice quit", "console sa info a1"), "alice left the game", "console <<       There are no players on the arena...");
	}

	@Test
	public void scoreboardIsRefreshedAndBlaShowsTheTestSidebar() {
		activeArena();
		// With two players the Players line reads 2; /bla then shows a sidebar with scores 2, 1
		// and 0.
		assertHas(run("alice /sa join a1", "bob /sa join a1", "wait 2", "alice /bla"), "alice sidebar: SimpleArenas | Arena: a1 6 | Players: 2 5 | Kills: 0 4 | Deaths: 0 3 | Points: 0 2 | alice 1",
				"alice sidebar: bla | bla2 2 |   1 | bla  0");
	}

	@Test
	public void logKeepsTimestampedLines() throws Exception {
		run("console op alice", "alice /sa create a1");
		server.stop();
		// The log must begin with a yyyy-MM-dd HH:mm:ss timestamp and hold the loader, insert and
		// connection-finished lines in that order.
		assertTrue(read("log.txt"), read("log.txt").matches("(?s)\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] Loader initialized. Storage type: SQLITE.*Inserted arena \\(1, a1, .*Database connection finished.\\s*"));
	}
}
