/*
 * Unit checks for the rules beneath the features: TeleporterInventory.isValid on title, size and
 * slot, TeleporterUtils.isItem and isInventory matching, and FileManager.getFileContent dropping
 * comment lines. Each test builds its game objects directly with ItemStack and
 * Bukkit.createInventory.
 */
package de.lorredor.teleporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorredor.teleporter.utils.TeleporterUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

/**
 * The rules the features rest on: the menu's validation, item and inventory matching, and comment lines.
 */
public class TeleporterRulesTest {

	/**
	 * The entry is fixed, so only title, size and slot vary between the cases.
	 */
	private static boolean isValid(String title, int size, int slot) {
		HashMap<TeleporterItem, Integer> items = new HashMap<TeleporterItem, Integer>();
		items.put(new TeleporterItem("", new String[0], Material.DIAMOND, null), slot);
		return new TeleporterInventory(title, size, items).isValid();
	}

	@Test
	public void isValidChecksTitleSizeAndSlots() {
		// The passing case sits on every upper bound: a 16-character title with its "&a" counted,
		// 63 slots and last slot 62. Failing cases: an empty title, 17 characters, sizes 0, 10 and
		// 72, and a slot equal to the size.
		assertTrue(isValid("&aSixteen chars!", 63, 62));
		assertFalse(isValid("", 9, 0));
		assertFalse(isValid("&aSeventeen chars", 9, 0));
		assertFalse(isValid("Title", 0, 0));
		assertFalse(isValid("Title", 10, 0));
		assertFalse(isValid("Title", 72, 0));
		assertFalse(isValid("Title", 9, 9));
	}

	private static ItemStack item(Material material, String displayName, String lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		meta.setLore(lore == null ? null : Collections.singletonList(lore));
		item.setItemMeta(meta);
		return item;
	}

	@Test
	public void isItemNeedsTypeAndDisplayNameToMatch() {
		// Lore is ignored: the first case differs only in lore and still matches, while another
		// type, no name or another name each fail.
		ItemStack teleporter = item(Material.WATCH, "&aTeleporter", null);

		assertTrue(TeleporterUtils.isItem(item(Material.WATCH, "&aTeleporter", "&7Lore"), teleporter));
		assertFalse(TeleporterUtils.isItem(item(Material.COMPASS, "&aTeleporter", null), teleporter));
		assertFalse(TeleporterUtils.isItem(item(Material.WATCH, null, "&7Lore"), teleporter));
		assertFalse(TeleporterUtils.isItem(item(Material.WATCH, "&aOther", null), teleporter));
	}

	@Test
	public void isInventoryNeedsSizeAndTitleToMatch() {
		assertTrue(TeleporterUtils.isInventory(Bukkit.createInventory(null, 9, "Menu"), Bukkit.createInventory(null, 9, "Menu")));
		assertFalse(TeleporterUtils.isInventory(Bukkit.createInventory(null, 18, "Menu"), Bukkit.createInventory(null, 9, "Menu")));
		assertFalse(TeleporterUtils.isInventory(Bukkit.createInventory(null, 9, "Menu"), null));
	}

	@Test
	public void getFileContentDropsCommentLines() throws Exception {
		File file = File.createTempFile("config", ".json");
		file.deleteOnExit();
		// Only lines starting with '#' are dropped; a '#' inside a line or after a space stays,
		// and the umlaut checks UTF-8 decoding.
		Files.write(file.toPath(), "#comment\n{\"name\":\"Grün # 1\"\n #indented\n}\n".getBytes(StandardCharsets.UTF_8));

		assertEquals(Arrays.asList("{\"name\":\"Grün # 1\"", " #indented", "}"), FileManager.getFileContent(file));
		// A missing file gives an empty list, because getFileContent catches the read error.
		assertEquals(Collections.emptyList(), FileManager.getFileContent(new File(file.getPath() + ".missing")));
	}
}
