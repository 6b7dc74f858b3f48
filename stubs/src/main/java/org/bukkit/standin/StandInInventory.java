// Stand-in for a Minecraft server's inventories (not served by any registry here): a titled row of slots.
package org.bukkit.standin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {

    private final ItemStack[] items;
    private final String title;

    public StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Prints a line "  slot N: ITEM" for each filled slot. */
    void print() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                System.out.println("  slot " + slot + ": " + items[slot]);
            }
        }
    }
}
