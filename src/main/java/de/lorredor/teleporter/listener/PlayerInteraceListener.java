/*
 * Turns the shared teleporter menu into player actions. Using an item that matches the configured
 * teleporter item opens the menu. A click inside the menu is cancelled; when its raw slot holds a
 * configured entry, the menu closes and the clicker is teleported to that entry's location. Both
 * handlers fetch the menu from Teleporter on every event, so they follow whatever menu the plug-in
 * holds at that moment.
 */
package de.lorredor.teleporter.listener;

import de.lorredor.teleporter.Teleporter;
import de.lorredor.teleporter.TeleporterInventory;
import de.lorredor.teleporter.TeleporterItem;
import de.lorredor.teleporter.utils.TeleporterUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteraceListener implements Listener {

    /*
    * Open Teleporter-Inv when a player uses the Teleporter item
    * */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        TeleporterInventory teleporterInventory = Teleporter.getTeleporterInventory();

        if(TeleporterUtils.isItem(event.getItem(), Teleporter.getInstance().teleporterItem)
                && teleporterInventory != null && teleporterInventory.getInventory() != null) {
            event.getPlayer().openInventory(teleporterInventory.getInventory());
        }
    }

    /*
    * Teleport player to the location of the clicked Teleporter-Inv entry
    * */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        TeleporterInventory teleporterInventory = Teleporter.getTeleporterInventory();

        // Inventories are matched by size and title rather than identity, as the tests show, so
        // any inventory of the same size and title counts as the menu.
        if(teleporterInventory == null || !TeleporterUtils.isInventory(event.getInventory(), teleporterInventory.getInventory())) {
            return;
        }

        // Items stay in the Teleporter-Inv
        event.setCancelled(true);

        TeleporterItem teleporterItem = teleporterInventory.getTeleporterItem(event.getRawSlot());
        if(teleporterItem != null) {
            Player player = (Player) event.getWhoClicked();
            player.closeInventory();
            player.teleport(teleporterItem.getLocation());
        }
    }
}
