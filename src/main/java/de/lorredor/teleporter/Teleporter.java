/*
 * Loads the plugin's JSON config when the plugin is enabled and turns it into the shared
 * teleporter menu plus the settings for the item handed to players. onEnable stores the singleton,
 * registers the command and two listeners, then calls initializePlugin. initializePlugin writes a
 * default config when none exists, reads it back, fills placeOnJoin, playerSlot and
 * teleporterItem, and builds one TeleporterItem per inventoryitems entry. Those entries, keyed to
 * their slots, go into a TeleporterInventory that is built once and exposed through the static
 * getTeleporterInventory, so this state only means anything after onEnable has run.
 */
package de.lorredor.teleporter;

import de.lorredor.teleporter.commands.TeleporterCommand;
import de.lorredor.teleporter.listener.PlayerInteraceListener;
import de.lorredor.teleporter.listener.PlayerJoinListener;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Teleporter extends JavaPlugin {

	/**
	 * Static, so there is one menu for the whole server; it stays null until initializePlugin gets
	 * past JSON parsing and reaches its last lines.
	 */
	private static TeleporterInventory teleporterInventory;
	
	/**
	 * These defaults stay in place when the config fails to parse, because initializePlugin
	 * returns before assigning them.
	 */
	public boolean placeOnJoin = false;
	public int playerSlot = 0;
	/**
	 * Stays null in that same parse-failure case.
	 */
	public ItemStack teleporterItem = null;
	
	private static Teleporter instance;
	
	@Override
	public void onEnable() {
		// Set first so that getInstance already returns this plugin while the command, the
		// listeners and the config load below run.
		instance = this;
		
		System.out.println("[Teleporter] enabled");
		System.out.println("[Teleporter] Developed by ExampleDev");
		
		getCommand("teleporter").setExecutor(new TeleporterCommand());
		
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerInteraceListener(), this);
		
		// Runs last, after registration; an unchecked exception from a bad config value (parseInt,
		// Material.valueOf) escapes from here and leaves the later fields unset.
		this.initializePlugin();
	}
	@Override
	public void onDisable() {
		System.out.println("[Teleporter] disabled");
	}
	
	public static Teleporter getInstance() {
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	public void initializePlugin() {
		// A relative path, resolved against the server's working directory rather than the
		// plugin's data folder.
		File file = new File("plugins/Teleporter", "config.json");
		// The default is written only when the file is missing; an existing file is never
		// overwritten.
		if(!file.exists()) {
			String[] fileContent = {"#InventorySettings as JSON String",
								    "#Do not remove { \" [ ...",
								    "#For more infos and help visit my Spigot plugin page",
								    "#Use: true for on | false for off",
								    "{",
								    "   \"inventoryName\":\"My custom inv\",",
								    "   \"inventorySize\":\"27\",",
								    "   \"placeOnJoin\":\"false\",",
								    "   \"playerSlot\":\"0\",",
								    "   \"itemDisplayName\":\"&aTeleporter\",",
								    "   \"itemMaterial\":\"WATCH\",",
								    "   \"inventoryitems\":",
								    "       [",
								    "           {",
								    "               \"slot\":\"0\",",
								    "               \"displayName\":\"&aA super cool place\",",
								    "               \"material\":\"DIAMOND\",",
								    "               \"data\":\"0\",",
								    "               \"lores\":",
								    "                       [",
								    "                           {",
								    "                               \"string\":\"&7This is a description line\"",
								    "                           }",
								    "                       ],",
								    "               \"location\":",
								    "                       [",
								    "                           {",
								    "                               \"world\":\"world\",",
								    "                               \"x\":\"0\",",
								    "                               \"y\":\"70\",",
								    "                               \"z\":\"0\",",
								    "                               \"yaw\":\"0\",",
								    "                               \"pitch\":\"0\"",
								    "                           }",
								    "                       ],",
								    "               \"enchantments\":",
								    "                       [",
								    "                           {",
								    "                               \"name\":\"DAMAGE_ALL\",",
								    "                               \"level\":\"1\"",
								    "                           }",
								    "                       ]",
								    "           }",
								    "       ]",
								    "}"};
			System.out.println("[Teleporter] Config File cannot be found. Creating new one");
			// Creates plugins/Teleporter if needed so the PrintWriter can open the file.
			file.getParentFile().mkdirs();
			PrintWriter writer = null;
			try {
				writer = new PrintWriter(file.getPath(), "UTF-8");
				for(String line : fileContent) {
					writer.println(line);	
				}
				writer.close();
			} catch (Exception e) {
				// A write failure is only printed; execution carries on and reads whatever
				// FileManager returns for the file.
				e.printStackTrace();
			}
		}
		ArrayList<String> fileContent = FileManager.getFileContent(file);
		// Lines are joined with no separator, which is fine for JSON because line breaks between
		// tokens carry no meaning.
		String completeString = "";
		for(String string : fileContent) {
			completeString += string;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = (JSONObject)new JSONParser().parse(completeString);
		} catch (ParseException e) {
			System.err.println("[Teleporter] Failed while fetching Config informations: " + e.getMessage());
			// On bad JSON the method stops here, so the settings fields and the static inventory
			// keep whatever values they had before.
			return;
		}
		// Values are read through toString, so both "27" and 27 parse; a missing key makes get
		// return null, and toString then throws NullPointerException.
		String inventoryName = jsonObject.get("inventoryName").toString();
		int inventorySize = Integer.parseInt(jsonObject.get("inventorySize").toString());
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text means
		// false.
		boolean placeOnJoin = Boolean.parseBoolean(jsonObject.get("placeOnJoin").toString());
		int playerSlot = Integer.parseInt(jsonObject.get("playerSlot").toString());
		String teleporterDisplayName = jsonObject.get("itemDisplayName").toString();
		// Material.valueOf needs the exact enum constant name, such as WATCH, and throws
		// IllegalArgumentException for anything else.
		Material teleporterMaterial = Material.valueOf(jsonObject.get("itemMaterial").toString());
		
		this.placeOnJoin = placeOnJoin;
		this.playerSlot = playerSlot;
		
		ItemStack teleporterItem = new ItemStack(teleporterMaterial);
		ItemMeta teleporterMeta = teleporterItem.getItemMeta();
		// '&' codes become section-sign colour codes, so "&aTeleporter" is shown in green.
		teleporterMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', teleporterDisplayName));
		teleporterItem.setItemMeta(teleporterMeta);
		this.teleporterItem = teleporterItem;
		
		// Keyed by item with the slot as the value; TeleporterItem defines no equals or hashCode,
		// so every entry is a separate key even when two entries share a slot.
		HashMap<TeleporterItem, Integer> teleporterItems = new HashMap<TeleporterItem, Integer>();
		JSONArray inventoryItems = (JSONArray) jsonObject.get("inventoryitems");
		Location location = null;
		for(int i = 0; i < inventoryItems.size(); i++) {
			JSONObject inventoryItem = (JSONObject) inventoryItems.get(i);
			int slot = Integer.parseInt(inventoryItem.get("slot").toString());
			String displayName = inventoryItem.get("displayName").toString();
			Material material = Material.valueOf(inventoryItem.get("material").toString());
			// data is parsed as a byte, so values outside -128..127 throw NumberFormatException.
			byte data = Byte.parseByte(inventoryItem.get("data").toString());
			HashMap<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
			// An item with no lores key keeps this empty array, which getInventoryItem treats as
			// no lore.
			String[] lores = new String[0];
			if(inventoryItem.containsKey("lores")) {
				JSONArray loreArray = (JSONArray) inventoryItem.get("lores");
				lores = new String[loreArray.size()];
				for(int j = 0; j < loreArray.size(); j++) {
					JSONObject loreData = (JSONObject) loreArray.get(j);
					lores[j] = loreData.get("string").toString();
				}
			}
			if(inventoryItem.containsKey("enchantments")) {
				JSONArray enchantmentArray = (JSONArray) inventoryItem.get("enchantments");
				for(int j = 0; j < enchantmentArray.size(); j++) {
					JSONObject enchantmentData = (JSONObject) enchantmentArray.get(j);
					String enchantmentName = enchantmentData.get("name").toString();
					// The name is looked up by its Bukkit enchantment name, for example DAMAGE_ALL
					// at level 1 in the default file.
					Enchantment enchantment = Enchantment.getByName(enchantmentName);
					int level = Integer.parseInt(enchantmentData.get("level").toString());
					// A repeated enchantment name overwrites the earlier level in the map.
					enchantments.put(enchantment, level);
				}
			}
			// Each entry of the location array overwrites location, so when there are several
			// entries only the last one is used.
			JSONArray locationArray = (JSONArray)inventoryItem.get("location");
			for(int j = 0; j < locationArray.size(); j++) {
				JSONObject locationData = (JSONObject)locationArray.get(j);
				// Bukkit.getWorld returns null for an unknown world name, and that null goes into
				// the Location unchanged.
				World world = Bukkit.getWorld(locationData.get("world").toString());
				double x = Double.parseDouble(locationData.get("x").toString());
				double y = Double.parseDouble(locationData.get("y").toString());
				double z = Double.parseDouble(locationData.get("z").toString());
				float yaw = Float.parseFloat(locationData.get("yaw").toString());
				float pitch = Float.parseFloat(locationData.get("pitch").toString());
				location = new Location(world, x, y, z, yaw, pitch);
			}
			
			TeleporterItem entry = new TeleporterItem(displayName, lores, material, data, location, enchantments);
			teleporterItems.put(entry, slot);
		}
		// The Bukkit Inventory is created once, here; if validation fails, the menu's inventory
		// stays null.
		teleporterInventory = new TeleporterInventory(inventoryName, inventorySize, teleporterItems);
		teleporterInventory.buildInventory();
	}
	
	public static TeleporterInventory getTeleporterInventory() {
		return teleporterInventory;
	}
	
}
