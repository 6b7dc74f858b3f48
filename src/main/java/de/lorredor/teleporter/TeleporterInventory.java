/*
 * Holds a titled, sized menu together with the mapping from each TeleporterItem to its slot, and
 * turns that mapping into a Bukkit Inventory. buildInventory first runs isValid, then creates the
 * inventory and puts each item's ItemStack into its slot; getInventory returns null until that
 * succeeds. getTeleporterItem maps a slot back to its entry by scanning the map.
 */
package de.lorredor.teleporter;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;

public class TeleporterInventory {

	private String title;
	public int size;
	/**
	 * Public and mutable; changes made after buildInventory do not show in inventory until it is
	 * built again.
	 */
	public HashMap<TeleporterItem, Integer> teleporterItems;
	
	public Inventory inventory;
	
	public TeleporterInventory() {
		// The shorter constructors default to 45 slots, five rows of nine.
		this.title = "§aTeleporter";
		this.size = 45;
		this.teleporterItems = new HashMap<TeleporterItem, Integer>();
		this.inventory = null;
	}
	public TeleporterInventory(String title) {
		this.title = title;
		this.size = 45;
		this.teleporterItems = new HashMap<TeleporterItem, Integer>();
		this.inventory = null;
	}
	public TeleporterInventory(String title, int size) {
		this.title = title;
		this.size = size;
		this.teleporterItems = new HashMap<TeleporterItem, Integer>();
		this.inventory = null;
	}
	public TeleporterInventory(String title, int size, HashMap<TeleporterItem, Integer> teleporterItems) {
		this.title = title;
		this.size = size;
		this.teleporterItems = teleporterItems;
		this.inventory = null;
	}
	
	public Inventory getInventory() {
		return this.inventory;
	}
	
	public void buildInventory() {
		System.out.println("[Teleporter] Building Teleporter Inventory...");
		if(this.isValid()) {
			// The inventory has no holder. The title's '&' colour codes are translated here, after
			// the length check.
			this.inventory = Bukkit.createInventory(null, size, ChatColor.translateAlternateColorCodes('&', this.title));
			// If two entries share a slot, the one iterated last overwrites the other, and HashMap
			// iteration order is unspecified.
			for(TeleporterItem teleporterItem : this.teleporterItems.keySet()) {
				int slot = this.teleporterItems.get(teleporterItem);
				inventory.setItem(slot, teleporterItem.getInventoryItem());
			}
			System.out.println("[Teleporter] Successful builded inventory with " + this.teleporterItems.size() + " items");
		}
	}
	
	/**
	 * Scans every entry in turn; returns the first match in map order, or null when no item sits
	 * in that slot.
	 */
	public TeleporterItem getTeleporterItem(int slot) {
		for(TeleporterItem teleporterItem : teleporterItems.keySet()) {
			if(teleporterItems.get(teleporterItem) == slot) {
				return teleporterItem;
			}
		}
		return null;
	}
	
	public boolean isValid() {
		if(title.length() == 0) {
			System.err.println("[Teleporter] Inventory title cannot be empty");
			return false;
		}
		// Checks the raw title, so '&' codes count toward the limit: "&aMy custom inv" is 15
		// characters and passes, while one more character would fail.
		if(title.length() > 16) {
			System.err.println("[Teleporter] Inventory title cannot be longer than 16 characters");
			return false;
		}
		if(!(size == 9 || size == 18 || size == 27 || size == 36 || size == 45 || size == 54 || size == 63)) {
			System.err.println("[Teleporter] Inventory size must be diviable by 9");
			return false;
		}
		if(!(size == 9 || size == 18 || size == 27 || size == 36 || size == 45 || size == 54 || size == 63)) {
			System.err.println("[Teleporter] Inventory size must be diviable by 9");
			return false;
		}
		for(int slot : teleporterItems.values()) {
			// slots are zero-based, so the last valid slot is size - 1
			if(slot >= size) {
				System.err.println("[Teleporter] Item slots cannot be bigger than inventory size");
				return false;
			}
		}
		return true;
	}
	
}
