package ru.fenvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A plug-in that could not connect at start, here with a wrong password, answers with its database
 * error. Kept apart from VExpTest because starting it replaces the stand-in's server.
 */
class DatabaseErrorTest {
    @Test
    void commandsReportDatabaseErrorAndKeepExperience(@TempDir Path pluginsFolder) throws Exception {
        Main plugin = VExpTest.load(pluginsFolder, "password: vexp", "password: wrong");
        Player player = VExpTest.player("Unconnected", 20, 2);
        for (String command : List.of("saveexp 1 confirm", "loadexp 1 confirm")) {
            player.performCommand(command);
            assertEquals(plugin.getConfigManager().getMessage("database_error"), VExpTest.last(player), command);
        }
        assertEquals(20, player.getTotalExperience());
        plugin.onDisable();
    }
}
