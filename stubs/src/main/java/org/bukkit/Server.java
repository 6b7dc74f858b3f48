// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    /** Returns null unless a world of that name is loaded. */
    World getWorld(String name);

    /** Returns null for a command that no plugin.yml declares. */
    PluginCommand getPluginCommand(String name);
}
