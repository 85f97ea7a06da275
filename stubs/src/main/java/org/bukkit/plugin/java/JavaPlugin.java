// Stand-in for the Bukkit API (stubs/): the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the host before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(dataFolder.getName());
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Returns null for a name that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /** Copies the jar's config.yml into the data folder unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the data folder's config.yml on the first call. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (Reader reader = Files.newBufferedReader(new File(dataFolder, "config.yml").toPath())) {
                config = new FileConfiguration(new Yaml().load(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
