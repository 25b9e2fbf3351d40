/*
 * Runs GarvoLioPlugin end to end on the Server from stubs. run builds a server on the JUnit temp
 * folder, loads the compiled plugin and feeds it console lines, and type feeds more lines to the
 * same server. Both return every line printed since the test began, because all servers in one
 * test share out. Assertions read the plugin's YAML files back through data and player.
 * resetKillTotals deletes killtotal.yml mid-test, so later steps check that totals restart from
 * the file and not from earlier counts.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server on a new folder, as the README's start does, and types console lines. */
class GarvoLioPluginTest {

	/**
	 * JUnit injects a new empty directory for each test, so no plugin files carry over from one
	 * test to the next.
	 */
	@TempDir
	File folder;

	private Server server;
	/**
	 * Never cleared, so a second run or a later type still returns earlier output; tests filter
	 * lines or take the tail for that reason.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private List<String> run(String... lines) throws Exception {
		server = new Server(folder, new PrintStream(out, true));
		// Loads classes and plugin.yml from the build output folder, relative to the working
		// directory, so the plugin must be compiled before the tests run.
		server.load("target/classes");
		return type(lines);
	}

	/** Types more lines into the running server; returns all that it printed. */
	private List<String> type(String... lines) throws Exception {
		// Inputs that end in a newline leave empty lines after the join, and the console skips
		// blank lines.
		server.console(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString().lines().toList();
	}

	/**
	 * Fails the test if killtotal.yml was not there to delete; the player files under userdata are
	 * kept.
	 */
	private void resetKillTotals() {
		assertTrue(new File(folder, "plugins/GarvoLioPlugin/killtotal.yml").delete());
	}

	private YamlConfiguration data(String file) {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/GarvoLioPlugin/" + file));
	}

	private YamlConfiguration player(String name) {
		// The player must have joined on the current server, since getPlayerExact gives null for
		// anyone else.
		return data("userdata/" + Bukkit.getPlayerExact(name).getUniqueId() + ".yml");
	}

	@Test
	void startCopiesConfigWithSeason() throws Exception {
		run();
		// getString turns any stored value into text, so this holds whether the YAML keeps the
		// season as a number or a string.
		assertEquals("0", data("config.yml").getString("season"));
	}

	@Test
	void joinStartsPlayerFilesAtZero() throws Exception {
		run("join Alice", "join Bob");
		YamlConfiguration alice = player("Alice");
		assertEquals("Alice", alice.getString("general.playername"));
		assertEquals(0, alice.get("killscore.deathtotal"));
		assertEquals(0, alice.get("killscore.killstreak"));
		assertEquals(0, alice.get("killscore.bestkillstreak"));
		assertEquals(0, data("killtotal.yml").get("players.Alice"));
		assertEquals(0, data("killtotal.yml").get("players.Bob"));
		// The second start uses a fresh server on the same folder, with the joins reversed, to
		// check that a missing killtotal.yml comes back with zero for Alice.
		resetKillTotals();
		run("join Bob", "join Alice");
		assertEquals(0, data("killtotal.yml").get("players.Alice"));
	}

	@Test
	void killRaisesCountsAndAnnouncesStreaks() throws Exception {
		List<String> out = run("join Alice", "join Bob", "kill Alice Bob\n".repeat(11));
		// Eleven kills give eight lines: none for streaks 1, 2 and 4, and streaks 10 and 11 both
		// get the BEYOND GODLIKE line.
		assertEquals(List.of("KILLING SPREE! Alice is on a 3 killstreak.",
				"MEGA KILL! Alice is on a 5 killstreak.",
				"UNSTOPPABLE! Alice is on a 6 killstreak.",
				"WICKED SICK! Alice is on a 7 killstreak.",
				"MONSTER KILL! Alice is on a 8 killstreak.",
				"GODLIKE! Alice is on a 9 killstreak.",
				"BEYOND GODLIKE! Alice is on a 10 killstreak.",
				"BEYOND GODLIKE! Alice is on a 11 killstreak."),
				out.stream().filter(line -> line.endsWith(" killstreak.")).toList());
		assertEquals(11, data("killtotal.yml").getInt("players.Alice"));
		assertEquals(11, player("Alice").getInt("killscore.killstreak"));
		assertEquals(11, player("Alice").getInt("killscore.bestkillstreak"));
		// After the file is deleted, one more kill on the same server must give 1, not 12.
		resetKillTotals();
		type("kill Alice Bob");
		assertEquals(1, data("killtotal.yml").getInt("players.Alice"));
	}

	@Test
	void deathResetsStreakAndOnlyPlayerKillsCount() throws Exception {
		// Trace: Alice kills Bob twice (Alice streak 2, Bob 2 deaths), then Bob kills Alice (Alice
		// 1 death, streak 0). Bob dies alone (3 deaths, streak 0). The zombie kill leaves Alice's
		// total at 2 and her streak at 0.
		run("join Alice", "join Bob", "kill Alice Bob\n".repeat(2), "kill Bob Alice", "die Bob", "kill Alice zombie");
		YamlConfiguration alice = player("Alice");
		assertEquals(1, alice.getInt("killscore.deathtotal"));
		assertEquals(0, alice.getInt("killscore.killstreak"));
		assertEquals(2, alice.getInt("killscore.bestkillstreak"));
		assertEquals(3, player("Bob").getInt("killscore.deathtotal"));
		assertEquals(0, player("Bob").getInt("killscore.killstreak"));
		assertEquals(2, data("killtotal.yml").getInt("players.Alice"));
		assertEquals(1, data("killtotal.yml").getInt("players.Bob"));
	}

	@Test
	void killsTopShowsSeasonAndTopFive() throws Exception {
		File config = new File(folder, "plugins/GarvoLioPlugin/config.yml");
		config.getParentFile().mkdirs();
		// Written before the server starts, so this season 7 config is found and no default
		// config.yml is copied over it.
		Files.writeString(config.toPath(), "season: 7\n");
		StringBuilder lines = new StringBuilder("join Victim\n");
		// Player Pi kills Victim i times, so P6 leads with 6. P1 with 1 and Victim with 0 fall
		// outside the top five.
		for (int i = 1; i <= 6; i++) {
			lines.append("join P" + i + "\n").append(("kill P" + i + " Victim\n").repeat(i));
		}
		List<String> out = run(lines.toString(), "Victim /killstop");
		assertEquals(List.of("[to Victim] ----- Season 7 Top Kills Leaderboard -----",
				"[to Victim] 1: P6 at 6 kills",
				"[to Victim] 2: P5 at 5 kills",
				"[to Victim] 3: P4 at 4 kills",
				"[to Victim] 4: P3 at 3 kills",
				"[to Victim] 5: P2 at 2 kills"),
				out.stream().filter(line -> line.startsWith("[to Victim]")).toList());
	}

	@Test
	void killsRankForSenderAndNamedPlayer() throws Exception {
		List<String> out = run("join Alice", "join Bob", "kill Alice Bob\n".repeat(2), "kill Bob Alice",
				"Bob /killsrank", "/killsrank Alice", "/killsrank Carol");
		assertTrue(out.contains("[to Bob] Bob is rank 2 with 1 kills, 1 current killstreak, 1 maximum killstreak and 2 deaths."), out::toString);
		assertTrue(out.contains("Alice is rank 1 with 2 kills, 0 current killstreak, 2 maximum killstreak and 1 deaths."), out::toString);
		assertTrue(out.contains("Carol is not online."), out::toString);
	}

	@Test
	void bigChungusTellsPlayersKills() throws Exception {
		// None of the last three lines has a [to NAME] prefix, so each comes from a broadcast or
		// from the console sender, which prints through broadcastMessage.
		List<String> out = run("join Alice", "join Bob", "kill Alice Bob\n".repeat(2), "Alice /bigchungus", "/bigchungus");
		assertEquals(List.of("Alice LOVES BIG CHUNGUS", "Alice has 2 kills.", "THIS SERVER LOVES BIG CHUNGUS"),
				out.subList(out.size() - 3, out.size()));
		// With killtotal.yml gone, the same server must report zero kills for Alice.
		resetKillTotals();
		out = type("Alice /bigchungus");
		assertEquals("Alice has 0 kills.", out.get(out.size() - 1));
	}
}
