/*
 * Drives the plug-in end to end: start writes any given settings and enables it, run feeds console
 * lines and returns what they printed, and load and backdate read or rewrite its YAML files
 * between steps. Each join line sets the days away, the balance and the groups of a player.
 */
package me.Dortalix.ActiveRanksV2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

// Each test loads the plug-in on the stand-in server in a temporary folder and runs console lines on it
class ActiveRanksTest {
	
	/**
	 * The UUID an offline-mode server gives the name Steve, used as the key of Steve's entry in
	 * data.yml.
	 */
	static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
	
	@TempDir
	File folder;
	
	/**
	 * Shared by all lines; run resets it first, so each result holds only what its own lines
	 * printed.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;
	
	// settings.yml holds the given lines, where there are any, before the plug-in starts
	void start(String... settings) throws Exception
	{
		if (settings.length > 0)
		{
			// A fresh temporary folder has no plugins/ActiveRanks yet, and Files.write does not
			// create parent folders.
			file("settings.yml").getParentFile().mkdirs();
			Files.write(file("settings.yml").toPath(), Arrays.asList(settings));
		}
		server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
		server.enable();
	}
	
	// What the players and the console are told while the lines run
	String run(String... lines) throws Exception
	{
		output.reset();
		for (String line : lines)
		{
			server.console(line);
		}
		return output.toString("UTF-8");
	}
	
	File file(String name)
	{
		return new File(folder, "plugins/ActiveRanks/" + name);
	}
	
	YamlConfiguration load(String name)
	{
		return YamlConfiguration.loadConfiguration(file(name));
	}
	
	// Moves the start of Steve's buy-back window back in data.yml, and reloads
	String backdate(long millis) throws Exception
	{
		YamlConfiguration data = load("data.yml");
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
		data.set(STEVE + ".date", date);
		data.save(file("data.yml"));
		// The plug-in reads data.yml into memory, so it would not see the new date without the
		// reload.
		run("ar reload");
		return date;
	}
	
	@Test
	void enableFillsInOnlyMissingSettings() throws Exception
	{
		// Only buy-back-seconds is given: its 60 must survive while the price and the message are
		// added with their defaults.
		start("buy-back-seconds: 60");
		YamlConfiguration settings = load("settings.yml");
		assertEquals(60, settings.getInt("buy-back-seconds"));
		assertEquals(15000, settings.getInt("ranks.emerald.base-price"));
		assertEquals("&cYou do not have permission to run this command!", settings.getString("messages.no-permission"));
	}
	
	@Test
	void joinAwayPastMinimumDemotesAndRecordsEntry() throws Exception
	{
		start();
		// Ten days away with 50000 in group DIAMOND: the rank is still matched as diamond, Steve
		// is moved to Iron and an entry waits for a buy-back.
		String out = run("join Steve 10 50000 DIAMOND");
		assertTrue(out.contains("[Steve] Buy back your rank before it's too late!"), out);
		assertTrue(out.contains("console ran: pex user Steve group add Iron\nconsole ran: pex user Steve group remove Diamond\n"), out);
		YamlConfiguration data = load("data.yml");
		assertEquals("diamond", data.getString(STEVE + ".rank"));
		assertEquals(3, data.getInt(STEVE + ".diff"));
		assertEquals(10, data.getInt(STEVE + ".days"));
		long age = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getString(STEVE + ".date")).getTime();
		assertTrue(age >= 0 && age < 5000, "" + age);
	}
	
	@Test
	void joinAwayAutoDemoteDaysDemotesWithoutEntry() throws Exception
	{
		start("messages:", "  auto-demote: ['%player% was away %days% days']");
		// Forty days away in Emerald: the rank is removed outright and neither an entry nor
		// data.yml is made.
		String out = run("join Alex 40 0 Emerald");
		assertTrue(out.contains("[Alex] Alex was away 40 days\n"), out);
		assertTrue(out.contains("console ran: pex user Alex group remove Emerald\n"), out);
		assertFalse(file("data.yml").exists());
	}
	
	@Test
	void joinWithinMinimumOrInNoRankDoesNothing() throws Exception
	{
		start();
		// Seven days in Diamond and ten in Iron give no output and no data.yml.
		assertEquals("", run("join Steve 7 50000 Diamond", "join Alex 10 50000 Iron"));
		assertFalse(file("data.yml").exists());
	}
	
	@Test
	void buyBackPromptsWithCostAndKeepsPendingWindow() throws Exception
	{
		start();
		run("join Steve 10 50000 Diamond");
		// Starts the window a minute back; /buyback now must prompt, mark the entry unconfirmed
		// and move the date.
		String date = backdate(60000);
		String prompt = run("Steve /buyback now");
		assertTrue(prompt.contains("[Steve] §cNOTE: You were inactive for 10 days and owe $22500 to buy diamond back!\n"), prompt);
		assertEquals(false, load("data.yml").get(STEVE + ".confirm"));
		assertNotEquals(date, load("data.yml").getString(STEVE + ".date"));
		date = backdate(60000);
		// A plain /buyback gives the same prompt but leaves the date where backdate put it.
		assertEquals(prompt, run("Steve /buyback"));
		assertEquals(date, load("data.yml").getString(STEVE + ".date"));
	}
	
	@Test
	void confirmWithdrawsCostPromotesAndRemovesEntry() throws Exception
	{
		start();
		// Prompt then confirm on a 50000 balance: 50000 - 22500 leaves 27500, Diamond comes back
		// before Iron goes, and the entry is removed.
		String out = run("join Steve 10 50000 Diamond", "Steve /buyback", "Steve /buyback confirm");
		assertTrue(out.contains("[Steve] §c§l$22500 §c- was withdrawn from your account.\n"), out);
		assertTrue(out.contains("console ran: pex user Steve group add Diamond\nconsole ran: pex user Steve group remove Iron\n"), out);
		assertTrue(out.contains("[economy] Steve now has 27500.0\n"), out);
		assertFalse(load("data.yml").contains(STEVE));
	}
	
	@Test
	void adminShowsUsageAndVersionReloadsAndDebugs() throws Exception
	{
		start();
		String usage = run("ar");
		assertTrue(usage.contains("[console] §d/§7ar (reload/rl)\n"), usage);
		// An unknown subcommand gives the same usage text as bare ar.
		assertEquals(usage, run("ar list"));
		assertEquals("[console] §6Plugin version 1.1\n", run("ar version"));
		YamlConfiguration settings = load("settings.yml");
		// With -1 seconds any window is over at once, so after ar rl the first /buyback reports
		// ran out of time and drops the entry.
		settings.set("buy-back-seconds", -1);
		settings.save(file("settings.yml"));
		String out = run("ar rl", "join Steve 10 50000 Diamond", "Steve /buyback");
		assertTrue(out.contains("[Steve] §cSorry, you ran out of time.\n"), out);
		assertFalse(load("data.yml").contains(STEVE));
		// Clearing messages and running ar debug must write the default messages back to
		// settings.yml.
		settings.set("messages", null);
		settings.save(file("settings.yml"));
		run("ar debug");
		assertEquals("&cSorry, you ran out of time.", load("settings.yml").getStringList("messages.ran-out-of-time").get(0));
	}
	
	@Test
	void mistakesAreRefusedWithTheirMessages() throws Exception
	{
		start();
		assertEquals("[console] §4You must be a player to run this command!\n", run("buyback"));
		run("join Steve 3 100 Diamond");
		// Three days away makes no entry, so both buyback forms are refused.
		assertEquals("[Steve] §cYou cannot run this command!\n[Steve] §cYou cannot run this command!\n", run("Steve /buyback", "Steve /buyback confirm"));
		assertEquals("[Steve] §cYou do not have permission to run this command!\n", run("Steve /ar version"));
		run("join Steve 10 100 Diamond");
		// A 100 balance cannot cover 22500: both lines show the cost and nothing is withdrawn.
		String out = run("Steve /buyback", "Steve /buyback confirm");
		assertEquals(2, out.split("Cost: §c22500\n", -1).length - 1, out);
		assertFalse(out.contains("[economy]"), out);
		// With the window started an hour back, confirm reports ran out of time and removes the
		// entry.
		backdate(3600000);
		assertTrue(run("Steve /buyback confirm").contains("[Steve] §cSorry, you ran out of time.\n"));
		assertFalse(load("data.yml").contains(STEVE));
	}
}
