/*
 * End-to-end tests that boot the plug-in inside StandInServer and compare what it prints with the
 * expected console, chat and menu text. Each test calls start, which rewrites
 * plugins/Teleporter/config.json or leaves it absent, redirects System.out and System.err into one
 * buffer and enables the server. printed drains that buffer, so a test can discard output from
 * setup steps such as join. restore puts the real streams back after every test.
 */
package de.lorredor.teleporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInServer;
import org.junit.After;
import org.junit.Test;

/**
 * Each feature as a player meets it: the stand-in server loads the plug-in from plugin.yml in target/.
 */
public class TeleporterServerTest {

	/**
	 * Relative to the working directory, so every test reads and rewrites the same file.
	 */
	private static final File CONFIG = new File("plugins/Teleporter/config.json");
	/**
	 * Entry at slot 2 in the nether with two lore lines and one enchantment; MENU holds the line
	 * it prints, with '&' codes turned into section signs.
	 */
	private static final String SPAWN = "{'slot':'2','displayName':'&aSpawn','material':'DIAMOND','data':'0',"
			+ "'lores':[{'string':'&7Line 1'},{'string':'&7Line 2'}],"
			+ "'location':[{'world':'world_nether','x':'1.5','y':'65','z':'-3','yaw':'90','pitch':'10'}],"
			+ "'enchantments':[{'name':'DURABILITY','level':'3'}]}";
	/**
	 * Entry at slot 8 with data 14 and no lore or enchantments; clickingAnEntryTeleports expects
	 * its location.
	 */
	private static final String ARENA = "{'slot':'8','displayName':'&cArena','material':'WOOL','data':'14',"
			+ "'location':[{'world':'world_the_end','x':'100','y':'50','z':'100','yaw':'0','pitch':'0'}]}";
	/**
	 * Expected output of opening the 9-slot menu built from SPAWN and ARENA, without the leading
	 * player name.
	 */
	private static final String MENU = "opens \"§6Travel\" (9 slots)\n"
			+ "  slot 2: DIAMOND x1 data 0 name \"§aSpawn\" lore [§7Line 1, §7Line 2] enchantments {DURABILITY=3}\n"
			+ "  slot 8: WOOL x1 data 14 name \"§cArena\"\n";

	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	/**
	 * One buffer for both streams keeps messages in the order they were written.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@After
	public void restore() {
		System.setOut(out);
		System.setErr(err);
	}

	/** Writes the config (none when null), then starts the server with System.out and System.err captured. */
	private String start(String config) throws Exception {
		// Deleting first makes a null config really mean no file, so the plug-in writes its
		// default.
		CONFIG.delete();
		if(config != null) {
			CONFIG.getParentFile().mkdirs();
			// Single quotes are swapped for double quotes, which keeps the JSON literals in this
			// class readable.
			Files.write(CONFIG.toPath(), config.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		}
		PrintStream capture = new PrintStream(output, true, "UTF-8");
		System.setOut(capture);
		System.setErr(capture);
		server = new StandInServer();
		server.enable();
		return printed();
	}

	/** What was printed since the last call. */
	private String printed() throws Exception {
		String text = output.toString("UTF-8");
		output.reset();
		return text;
	}

	/**
	 * The leading '#' line checks that comments are dropped before parsing; slot 4 and a COMPASS
	 * named &bPort define the teleporter item that the join and use tests rely on.
	 */
	private static String config(String title, int size, boolean placeOnJoin, String items) {
		return "#Comment line\n{'inventoryName':'" + title + "','inventorySize':'" + size + "','placeOnJoin':'" + placeOnJoin
				+ "','playerSlot':'4','itemDisplayName':'&bPort','itemMaterial':'COMPASS','inventoryitems':[" + items + "]}";
	}

	@Test
	public void enableWritesAndLoadsTheDefaultConfig() throws Exception {
		String printed = start(null);

		assertTrue(printed, printed.startsWith("[Teleporter] enabled\n"));
		assertTrue(printed, printed.contains("[Teleporter] Config File cannot be found. Creating new one\n"
				+ "[Teleporter] Building Teleporter Inventory...\n[Teleporter] Successful builded inventory with 1 items\n"));
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8).startsWith("#InventorySettings as JSON String\n"));
	}

	@Test
	public void ownConfigFillsTheMenuWithItsEntries() throws Exception {
		String printed = start(config("&6Travel", 9, false, SPAWN + "," + ARENA));
		server.join("Alice");
		// Discards the join output so only the command's result is compared.
		printed();
		server.dispatch(server.getPlayer("Alice"), "teleporter");

		assertTrue(printed, printed.contains("Successful builded inventory with 2 items"));
		assertEquals("Alice " + MENU, printed());
	}

	@Test
	public void playerCommandOpensTheDefaultMenu() throws Exception {
		start(null);
		server.join("Alice");
		printed();
		server.dispatch(server.getPlayer("Alice"), "teleporter");

		assertEquals("Alice opens \"My custom inv\" (27 slots)\n  slot 0: DIAMOND x1 data 0 name \"§aA super cool place\" "
				+ "lore [§7This is a description line] enchantments {DAMAGE_ALL=1}\n", printed());
	}

	@Test
	public void consoleCommandIsRefused() throws Exception {
		start(null);
		server.dispatch(server.getConsoleSender(), "teleporter");

		assertEquals("CONSOLE receives: §cThis command is only executeable by a player\n", printed());
	}

	@Test
	public void invalidConfigLeavesNoMenu() throws Exception {
		String printed = start(config("&6Much too long title", 9, true, ARENA));
		server.join("Alice");
		printed();
		server.dispatch(server.getPlayer("Alice"), "teleporter");
		// Using slot 4 afterwards prints nothing, so no menu opens either way.
		server.use("Alice", 4);

		assertTrue(printed, printed.contains("[Teleporter] Inventory title cannot be longer than 16 characters\n"));
		assertEquals("Alice receives: §cNo Teleporter-Inventory present\n", printed());
	}

	@Test
	public void joinPlacesTheTeleporterItem() throws Exception {
		start(config("&6Travel", 9, true, ARENA));
		server.join("Alice");

		assertEquals("Alice joined\n  slot 4: COMPASS x1 data 0 name \"§bPort\"\n", printed());
	}

	@Test
	public void joinPlacesNothingWhenPlaceOnJoinIsOff() throws Exception {
		start(config("&6Travel", 9, false, ARENA));
		server.join("Alice");

		assertEquals("Alice joined\n", printed());
	}

	@Test
	public void usingTheTeleporterItemOpensTheMenu() throws Exception {
		start(config("&6Travel", 9, true, SPAWN + "," + ARENA));
		// Slot 0 holds an unnamed COMPASS and slot 1 is empty, so only the named item placed in
		// slot 4 on join opens the menu.
		server.join("Alice").getInventory().setItem(0, new ItemStack(Material.COMPASS));
		printed();
		server.use("Alice", 0);
		server.use("Alice", 1);
		server.use("Alice", 4);

		assertEquals("Alice " + MENU, printed());
	}

	@Test
	public void clickingAnEntryTeleports() throws Exception {
		start(config("&6Travel", 9, false, SPAWN + "," + ARENA));
		server.join("Alice");
		server.dispatch(server.getPlayer("Alice"), "teleporter");
		printed();
		// Slot 3 is empty in the menu, so that click is only cancelled and prints nothing; slot 8
		// closes the menu and teleports to ARENA's location.
		server.click("Alice", 3);
		server.click("Alice", 8);

		assertEquals("Alice closes the inventory\nAlice teleports to world_the_end 100.0 50.0 100.0 0.0 0.0\n", printed());
		// The clicked entry stays in the menu because the listener cancels the click.
		assertNotNull(Teleporter.getTeleporterInventory().getInventory().getItem(8));
	}

	@Test
	public void clicksInAnotherInventoryAreLeftAlone() throws Exception {
		start(config("&6Travel", 9, false, SPAWN));
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(2, new ItemStack(Material.DIAMOND));
		server.join("Alice").openInventory(chest);
		printed();
		// The open inventory is titled Chest, so the listener leaves the click uncancelled and the
		// server lets Alice take the item.
		server.click("Alice", 2);

		assertEquals("Alice takes DIAMOND x1 data 0\n", printed());
	}

	@Test
	public void disablePrintsDisabled() throws Exception {
		start(null);
		server.disable();

		assertEquals("[Teleporter] disabled\n", printed());
	}
}
