/*
 * Describes one menu entry: how it looks (name, lore lines, material, data value, enchantments)
 * and the Location it stands for. The constructors differ only in whether data defaults to 0 and
 * whether enchantments defaults to a new empty map. getInventoryItem renders the look into a fresh
 * single ItemStack on each call, translating '&' colour codes, while the getters return the raw
 * fields.
 */
package de.lorredor.teleporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TeleporterItem {

	private String displayName;
	/**
	 * Lore lines with '&' codes; this must not be null, and an empty array means no lore.
	 */
	private String[] description;
	private Material material;
	private byte data;
	private Location location;
	/**
	 * Maps each enchantment to its level; the map passed to a constructor is stored as is, not
	 * copied.
	 */
	private HashMap<Enchantment, Integer> enchantments;
	
	public TeleporterItem(String displayName, String[] description, Material material, Location location) {
		this.displayName = displayName;
		this.description = description;
		this.material = material;
		this.data = 0;
		this.location = location;
		this.enchantments = new HashMap<Enchantment, Integer>();
	}
	public TeleporterItem(String displayName, String[] description, Material material, Location location, HashMap<Enchantment, Integer> enchantments) {
		this.displayName = displayName;
		this.description = description;
		this.material = material;
		this.data = 0;
		this.location = location;
		this.enchantments = enchantments;
	}
	public TeleporterItem(String displayName, String[] description, Material material, byte data, Location location) {
		this.displayName = displayName;
		this.description = description;
		this.material = material;
		this.data = data;
		this.location = location;
		this.enchantments = new HashMap<Enchantment, Integer>();
	}
	public TeleporterItem(String displayName, String[] description, Material material, byte data, Location location, HashMap<Enchantment, Integer> enchantments) {
		this.displayName = displayName;
		this.description = description;
		this.material = material;
		this.data = data;
		this.location = location;
		this.enchantments = enchantments;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	public String[] getDescription() {
		return this.description;
	}
	public Material getMaterial() {
		return this.material;
	}
	public byte getData() {
		return this.data;
	}
	public Location getLocation() {
		return this.location;
	}
	public HashMap<Enchantment, Integer> getEnchantments() {
		return this.enchantments;
	}
	
	/**
	 * Suppressed because the ItemStack constructor that takes a data value is deprecated; the byte
	 * is widened to the short damage argument.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack getInventoryItem() {
		ItemStack itemStack = new ItemStack(getMaterial(), 1, getData());
		ItemMeta itemMeta = itemStack.getItemMeta();
		// An empty name leaves the material's default name in place.
		if(getDisplayName().length() > 0) {
			itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getDisplayName()));
		}
		if(getDescription().length > 0) {
			List<String> strings = new ArrayList<String>();
			for(String line : getDescription()) {
				strings.add(ChatColor.translateAlternateColorCodes('&', line));
			}
			itemMeta.setLore(strings);
		}
		// The meta is applied before the enchantments are added, because calling setItemMeta with
		// the earlier copy would replace any enchantments already on the stack.
		itemStack.setItemMeta(itemMeta);
		for(Enchantment enchantment : getEnchantments().keySet()) {
			// Adding the enchantment unsafely skips the level and item-type checks, so an entry
			// such as DAMAGE_ALL at level 10 on a DIAMOND is kept.
			itemStack.addUnsafeEnchantment(enchantment, getEnchantments().get(enchantment));
		}
		return itemStack;
	}
	
}
