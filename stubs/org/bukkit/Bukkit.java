// Server API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private static PluginManager pluginManager;
    private static JavaPlugin plugin;
    private static Map<?, ?> description;
    public static PluginManager getPluginManager() { return pluginManager; }

    public static void load() throws ReflectiveOperationException {
        description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        pluginManager = new PluginManager();
        tasks.clear();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    // Only the commands that plugin.yml declares reach the plug-in.
    public static void dispatchCommand(CommandSender sender, String commandLine) {
        // Bukkit's dispatchCommand returns whether a command ran; this stub returns nothing and
        // drops the value onCommand returns.
        String[] words = commandLine.split(" ");
        String name = words[0].toLowerCase();
        if (!((Map<?, ?>) description.get("commands")).containsKey(name)) sender.sendMessage("Unknown command.");
        else plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static String pluginName() { return (String) description.get("name"); }

    public static void schedule(BukkitRunnable task) { tasks.add(task); }

    public static boolean tick() {
        for (BukkitRunnable task : List.copyOf(tasks)) if (!task.tick()) tasks.remove(task);
        return !tasks.isEmpty();
    }
}
