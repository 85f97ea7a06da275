// Stand-in for the Bukkit API (stubs/): not a Minecraft server. It loads the one plug-in on the
// classpath from its plugin.yml and dispatches that plug-in's commands.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> permissions = new HashSet<>();

    public Server() {
        Bukkit.server = this;
    }

    /**
     * Reads plugin.yml, creates its main class with the data folder pluginsFolder/name, and
     * enables it.
     */
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        for (Object name : ((Map<?, ?>) description.get("permissions")).keySet()) {
            permissions.add((String) name);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
            .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Set<String> getDeclaredPermissions() {
        return permissions;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs "name args..." with the executor that the plug-in set for that name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0],
            Arrays.copyOfRange(words, 1, words.length));
    }
}
