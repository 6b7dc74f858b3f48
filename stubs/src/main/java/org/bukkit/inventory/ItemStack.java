// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short durability;
    private Meta meta = new Meta();
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    /**
     * Enchantments are kept outside the meta here, so they never count; in Bukkit they live in the
     * meta.
     */
    public boolean hasItemMeta() {
        return meta.displayName != null || meta.lore != null;
    }

    /** A copy: changes reach the item only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always returns true and throws on null, where Bukkit checks the meta fits the type and
        // takes null to clear it.
        meta = ((Meta) itemMeta).copy();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /** TYPE xAMOUNT data DATA, then the name, lore and enchantments where present. */
    @Override
    public String toString() {
        // Bukkit prints ItemStack{TYPE x AMOUNT, meta} instead.
        String text = type + " x" + amount + " data " + durability;
        if (meta.displayName != null) {
            text += " name \"" + meta.displayName + "\"";
        }
        if (meta.lore != null) {
            text += " lore " + meta.lore;
        }
        if (!enchantments.isEmpty()) {
            text += " enchantments " + enchantments;
        }
        return text;
    }

    private static class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore;

        public boolean hasDisplayName() {
            return displayName != null;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        private Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.setLore(lore);
            return copy;
        }
    }
}
