// Stand-in for a Minecraft server's player (not served by any registry here): prints what the player sees.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {

    private final String name;
    private final StandInInventory inventory = new StandInInventory(36, "Inventory");
    private Inventory openInventory;

    StandInPlayer(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + " receives: " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(name + " opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        ((StandInInventory) inventory).print();
        // Returns an empty view, whereas Bukkit returns the view now open.
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() {
        // Fires no close event, unlike Bukkit.
        openInventory = null;
        System.out.println(name + " closes the inventory");
    }

    @Override
    public boolean teleport(Location location) {
        System.out.println(name + " teleports to " + location);
        // Always succeeds and fires no teleport event, unlike Bukkit.
        return true;
    }

    /** The inventory open above the player's own, or null. */
    Inventory openedInventory() {
        return openInventory;
    }
}
