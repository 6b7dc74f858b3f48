// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /** Returns null for an unknown name. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    /**
     * Gives just the name; Bukkit's toString also shows the id.
     */
    @Override
    public String toString() {
        return name;
    }
}
