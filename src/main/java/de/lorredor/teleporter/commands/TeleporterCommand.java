/*
 * Handles the teleporter command by opening the shared teleporter inventory, held by Teleporter,
 * for the player who ran it.
 */
package de.lorredor.teleporter.commands;

import de.lorredor.teleporter.Teleporter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleporterCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Teleporter command executed by any player
        if(commandSender instanceof Player) {

            // Failsafe if something is wrong with the Teleporter-Inv
            if(Teleporter.getTeleporterInventory() == null || Teleporter.getTeleporterInventory().getInventory() == null) {
                // The inventory holder or its inventory may be absent, so the player gets an error
                // instead of an inventory being opened from null.
                commandSender.sendMessage("§cNo Teleporter-Inventory present");
                return true;
            }

            // Open Teleporter-Inv for player
            ((Player) commandSender).openInventory(Teleporter.getTeleporterInventory().getInventory());
            // Other sender
        } else {
            // Senders that are not players, such as the console, cannot open an inventory.
            commandSender.sendMessage("§cThis command is only executeable by a player");
        }

        // Returning true in every branch means Bukkit never shows the command's usage text.
        return true;
    }
}
