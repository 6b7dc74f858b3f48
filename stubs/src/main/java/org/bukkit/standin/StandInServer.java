// Stand-in for a Minecraft server (not served by any registry here): loads the plug-in from plugin.yml,
// keeps the loaded worlds, the commands and the event handlers, and plays the players' part.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final CommandSender console = message -> System.out.println("CONSOLE receives: " + message);
    private Plugin plugin;

    public StandInServer() {
        // Only these three worlds ever exist; none are loaded from settings.
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, () -> name);
        }
        Bukkit.setServer(this);
    }

    /** The console: enables the plug-in, then reads commands from standard input until stop or its end. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].equals("join")) {
                    server.join(words[1]);
                } else if (words[0].equals("use")) {
                    server.use(words[1], Integer.parseInt(words[2]));
                } else if (words[0].equals("click")) {
                    server.click(words[1], Integer.parseInt(words[2]));
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    server.dispatch(server.getPlayer(words[0]), line.trim().split(" +/", 2)[1]);
                } else if (!words[0].isEmpty()) {
                    server.dispatch(server.console, line);
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        server.disable();
    }

    /** Loads the plug-in as a server does: the class named by main, a command per commands entry, then onEnable. */
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        // Uses this class's own class loader, not a separate one per plug-in as Bukkit does.
        plugin = (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        plugin.onEnable();
    }

    public void disable() {
        // Only calls onDisable; Bukkit also unregisters the plug-in's listeners.
        plugin.onDisable();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, and handlers run in registration order with no
        // priorities.
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            // Only public methods are found, where Bukkit also takes the listener's own non-public
            // handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A failing handler stops dispatch with this exception, whereas Bukkit
                        // logs the error and goes on with the other handlers.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                    }
                }
            }
        }
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public StandInPlayer getPlayer(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name);
        }
        return player;
    }

    /** A player joins; prints NAME joined and the player's inventory. */
    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name);
        players.put(name, player);
        callEvent(new PlayerJoinEvent(player));
        System.out.println(name + " joined");
        ((StandInInventory) player.getInventory()).print();
        return player;
    }

    /** The sender types a command line, without its slash. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // Aliases are not looked up, unlike Bukkit.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            // Printed to standard output, where Bukkit sends the sender an unknown-command
            // message.
            System.out.println("Unknown command");
            return;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        command.execute(sender, words[0], args);
    }

    /** The player interacts while holding the item in inventory slot slot, or nothing. */
    public void use(String name, int slot) {
        StandInPlayer player = getPlayer(name);
        callEvent(new PlayerInteractEvent(player, player.getInventory().getItem(slot)));
    }

    /** The player clicks raw slot slot of the inventory open for them and, unless cancelled, takes its item. */
    public void click(String name, int slot) {
        StandInPlayer player = getPlayer(name);
        Inventory inventory = player.openedInventory();
        if (inventory == null) {
            throw new IllegalArgumentException(name + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        callEvent(event);
        if (!event.isCancelled() && inventory.getItem(slot) != null) {
            System.out.println(name + " takes " + inventory.getItem(slot));
            inventory.setItem(slot, null);
        }
    }
}
