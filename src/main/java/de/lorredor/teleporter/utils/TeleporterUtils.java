/*
 * Static helpers that decide whether an item or inventory counts as a match by comparing visible
 * properties rather than object identity.
 */
package de.lorredor.teleporter.utils;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TeleporterUtils {

    /*
    * Compare two ItemStacks if they match
    * */
    public static boolean isItem(ItemStack item, ItemStack itemStack) {
        if(item == null || itemStack == null) {
            return false;
        }

        // Material
        if(!item.getType().equals(itemStack.getType())) {
            return false;
        }

        // Custom name
        if(item.hasItemMeta() != itemStack.hasItemMeta()) {
            return false;
        }
        if((item.hasItemMeta() && itemStack.hasItemMeta()) && (item.getItemMeta().hasDisplayName() != itemStack.getItemMeta().hasDisplayName())) {
            return false;
        }
        // Only the display name text is compared; amount, lore and enchantments are ignored, so a
        // stack of 5 matches a stack of 1.
        if((item.hasItemMeta() && itemStack.hasItemMeta()) && item.getItemMeta().hasDisplayName() && (!item.getItemMeta().getDisplayName().equals(itemStack.getItemMeta().getDisplayName()))) {
            return false;
        }

        return true;
    }

    /*
    * Compare two Inventories (only metadata not the contents)
    * */
    public static boolean isInventory(Inventory inventory, Inventory invToCompareTo) {
        if(inventory == null || invToCompareTo == null) {
            return false;
        }

        // Check size
        if(inventory.getSize() != invToCompareTo.getSize()) {
            return false;
        }

        // Title
        if(!inventory.getTitle().equals(invToCompareTo.getTitle())) {
            return false;
        }

        return true;
    }
}
