/*
 * Puts the teleporter item into each joining player's inventory when the plugin's placeOnJoin flag
 * is set, reading flag, slot and item from the Teleporter instance.
 */
package de.lorredor.teleporter.listener;

import de.lorredor.teleporter.Teleporter;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    /*
    * Add Teleporter item to players hotbar (if configuration enables it) on join
    * */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if(Teleporter.getInstance().placeOnJoin) {
            // setItem replaces whatever already occupies playerSlot.
            player.getInventory().setItem(Teleporter.getInstance().playerSlot, Teleporter.getInstance().teleporterItem);
        }
    }
}
