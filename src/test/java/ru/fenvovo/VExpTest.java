/*
 * Integration tests that drop vexp_test, start the plug-in once through the stub Server with its
 * config pointed there, and drive it through Player.performCommand and ConsoleHost.click. All
 * tests share that plug-in and a second JDBC connection that reads playerdata directly. Each test
 * uses its own player name, so its UUID and rows stay apart from the other tests'.
 */
package ru.fenvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.ConsoleHost;
import ru.fenvovo.data.SlotInfo;
import ru.fenvovo.managers.DatabaseManager;

/**
 * Runs the plug-in as the stand-in host loads it, against the MariaDB that setup-db.sh prepares,
 * in the database vexp_test that the data folder's config.yml names.
 */
class VExpTest {
    /**
     * Server address with no database, so the drop can run while vexp_test may not exist.
     */
    private static final String URL = "jdbc:mysql://localhost:3306/";
    @TempDir
    static Path pluginsFolder;
    static Server server;
    static Main plugin;
    static Connection db;

    @BeforeAll
    static void start() throws Exception {
        // Dropping first means each run starts with no table, so the first test sees only what the
        // plug-in's start creates.
        try (Connection conn = DriverManager.getConnection(URL, "vexp", "vexp")) {
            conn.createStatement().executeUpdate("DROP DATABASE IF EXISTS vexp_test");
        }
        plugin = load(pluginsFolder, "name: vexp", "name: vexp_test");
        // Opened after load, because the database named here was dropped above.
        db = DriverManager.getConnection(URL + "vexp_test", "vexp", "vexp");
    }

    /** Starts the plug-in as the host does, with one setting of the default config.yml changed. */
    static Main load(Path pluginsFolder, String setting, String changed) throws Exception {
        // The folder name must be the plug-in name from plugin.yml, because loadPlugin uses
        // pluginsFolder/name as the data folder.
        Path dataFolder = Files.createDirectories(pluginsFolder.resolve("VExp"));
        String config = new String(VExpTest.class.getResourceAsStream("/config.yml").readAllBytes(), "UTF-8");
        // replace changes every match; if setting does not occur, the default config is written
        // unchanged.
        Files.writeString(dataFolder.resolve("config.yml"), config.replace(setting, changed));
        server = new Server();
        return (Main) server.loadPlugin(pluginsFolder.toFile());
    }

    @AfterAll
    static void stop() throws Exception {
        plugin.onDisable();
        db.close();
    }

    static Player player(String name, int exp, int level) {
        Player player = new Player(name, server.getDeclaredPermissions());
        // giveExp climbs the level curve and setLevel then overrides only the level: giveExp(120)
        // from level 0 reaches level 8 (7+9+…+21 = 112 points), and setLevel(5) leaves total 120
        // at level 5.
        player.giveExp(exp);
        player.setLevel(level);
        return player;
    }

    /** The stored experience and level of a slot, or null when it has no row. */
    static int[] row(Player player, int slot) throws Exception {
        PreparedStatement stmt = db.prepareStatement("SELECT experience, level FROM playerdata WHERE uuid = ? AND slot = ?");
        stmt.setString(1, player.getUniqueId().toString());
        stmt.setInt(2, slot);
        ResultSet rs = stmt.executeQuery();
        return rs.next() ? new int[] {rs.getInt(1), rs.getInt(2)} : null;
    }

    static String last(Player player) {
        // Throws IndexOutOfBoundsException when the player has received no message yet.
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void startCreatesTableInConfiguredDatabaseAndRegistersCommands() throws Exception {
        // The MySQL JDBC driver reports databases as catalogs, so this looks for playerdata inside
        // vexp_test.
        assertTrue(db.getMetaData().getTables("vexp_test", null, "playerdata", null).next());
        for (String name : List.of("saveexp", "loadexp", "showexp", "vexpr", "expmenu")) {
            // A null executor would mean onEnable set none for this plugin.yml command.
            assertTrue(plugin.getCommand(name).getExecutor() != null, name);
        }
    }

    @Test
    void saveexpPreviewsThenConfirmSavesAndClears() throws Exception {
        Player player = player("Saver", 120, 5);
        player.performCommand("saveexp 3");
        assertEquals("§eСохранить в слот 3: 120 опыта, уровень 5? Подтвердите: §a/vexpr §eили §a/saveexp 3 confirm", last(player));
        // Without confirm, only a preview message is sent and nothing is stored.
        assertNull(row(player, 3));

        player.performCommand("saveexp 3 confirm");
        assertEquals(List.of(120, 5), List.of(row(player, 3)[0], row(player, 3)[1]));
        assertEquals(0, player.getTotalExperience());
        assertEquals(0, player.getLevel());
        assertEquals(List.of(Sound.ENTITY_PLAYER_LEVELUP), player.sounds);

        // A second confirm with zero experience is refused and leaves the stored 120 in place.
        player.performCommand("saveexp 3 confirm");
        assertEquals(plugin.getConfigManager().getMessage("no_exp_to_save"), last(player));
        assertEquals(120, row(player, 3)[0]);
    }

    @Test
    void loadexpPreviewsThenConfirmGivesBackEmptiesSlotAndAutoSaves() throws Exception {
        Player player = player("Loader", 120, 5);
        // Slot 4 now holds 120 at level 5 and the player has 0; the next two lines make the
        // player's state 30 points at level 2.
        player.performCommand("saveexp 4 confirm");
        player.giveExp(30);
        player.setLevel(2);

        player.performCommand("loadexp 4");
        assertEquals(plugin.getConfigManager().getMessage("confirm_load_exp", "%slot%", "4", "%exp%", "120", "%level%", "5"), last(player));
        assertEquals(30, player.getTotalExperience());

        player.performCommand("loadexp 4 confirm");
        assertEquals(120, player.getTotalExperience());
        assertEquals(5, player.getLevel());
        // The loaded slot keeps its row, with experience 0, rather than losing it.
        assertEquals(0, row(player, 4)[0]);
        // The experience held before loading, 30 at level 2, is saved to slot 0.
        assertEquals(List.of(30, 2), List.of(row(player, 0)[0], row(player, 0)[1]));

        // A row with no experience gives no_data_to_load, while slot 9, which has no row, gives
        // no_data_in_slot.
        player.performCommand("loadexp 4 confirm");
        assertEquals(plugin.getConfigManager().getMessage("no_data_to_load"), last(player));
        player.performCommand("loadexp 9");
        assertEquals(plugin.getConfigManager().getMessage("no_data_in_slot", "%slot%", "9"), last(player));
        assertEquals(120, player.getTotalExperience());
    }

    @Test
    void showexpPrintsStoredSlotOrItsAbsence() {
        Player player = player("Viewer", 75, 3);
        player.performCommand("saveexp 2 confirm");
        player.performCommand("showexp 2");
        assertEquals("§bСлот 2: 75 опыта, уровень 3.", last(player));
        player.performCommand("showexp 7");
        assertEquals(plugin.getConfigManager().getMessage("no_saved_data"), last(player));
    }

    @Test
    void vexprConfirmsPendingSaveAndLoadOnce() throws Exception {
        Player player = player("Confirmer", 50, 1);
        player.performCommand("saveexp 2");
        player.performCommand("vexpr");
        assertEquals(50, row(player, 2)[0]);
        assertEquals(0, player.getTotalExperience());

        player.performCommand("loadexp 2");
        player.performCommand("vexpr");
        assertEquals(50, player.getTotalExperience());

        // The load was consumed, so a third vexpr finds nothing and changes no experience.
        player.performCommand("vexpr");
        assertEquals(plugin.getConfigManager().getMessage("no_pending_action"), last(player));
        assertEquals(50, player.getTotalExperience());
    }

    @Test
    void consoleAndPlayerWithoutPermissionAreRefused() throws Exception {
        List<String> consoleMessages = new ArrayList<>();
        // CommandSender has one method, so a lambda that collects messages serves as the console.
        CommandSender console = consoleMessages::add;
        // An empty permission set makes every permission check fail.
        Player player = new Player("Guest", Set.of());
        player.giveExp(10);
        for (String name : List.of("saveexp", "loadexp", "showexp", "vexpr", "expmenu")) {
            // With confirm among the arguments, a save or load that got past the checks would act
            // at once.
            server.dispatchCommand(console, name + " 1 confirm");
            assertEquals(plugin.getConfigManager().getMessage("not_a_player"), consoleMessages.get(consoleMessages.size() - 1), name);
            player.performCommand(name + " 1 confirm");
            assertEquals(plugin.getConfigManager().getMessage("no_permission"), last(player), name);
        }
        assertNull(row(player, 1));
        assertNull(player.getOpenInventory());
    }

    @Test
    void getPlayerSlotsListsSlotsInOrder() throws Exception {
        Player player = player("Collector", 10, 0);
        // Each pass saves and zeroes all experience: 10+3 = 13 goes to slot 3, then 1 to slot 1
        // and 2 to slot 2.
        for (int slot : new int[] {3, 1, 2}) {
            player.giveExp(slot);
            player.performCommand("saveexp " + slot + " confirm");
        }
        List<SlotInfo> slots = new DatabaseManager(plugin.getConfigManager()).getPlayerSlots(player.getUniqueId());
        // Slots come back ordered by number, not in the 3, 1, 2 order in which they were saved.
        assertEquals(List.of(1, 2, 3), slots.stream().map(s -> s.slot).toList());
        assertEquals(1, slots.get(0).exp);
    }

    @Test
    void menuButtonsRunCommandsAndSlotsMenuNavigates() {
        Player player = player("Clicker", 40, 0);
        player.performCommand("expmenu");
        assertEquals("§6Меню управления опытом", player.getOpenInventory().getTitle());
        assertEquals(Material.DIAMOND, player.getOpenInventory().getTopInventory().getItem(13).getType());

        // Cell 11 records a save preview for slot 1 with the player's 40 points, cancels the click
        // and closes the menu.
        InventoryClickEvent save = ConsoleHost.click(player, 11);
        assertTrue(save.isCancelled());
        assertNull(player.getOpenInventory());
        assertEquals(plugin.getConfigManager().getMessage("confirm_save_exp", "%slot%", "1", "%exp%", "40", "%level%", "0"), last(player));

        player.performCommand("expmenu");
        // Cell 22 of the main menu opens the slots menu, where cell 12 selects slot 3.
        ConsoleHost.click(player, 22);
        assertEquals("§6Слоты сохранения", player.getOpenInventory().getTitle());
        assertTrue(ConsoleHost.click(player, 12).isCancelled());
        assertEquals("§eВыбран слот 3", last(player));
        assertNull(player.getOpenInventory());

        player.performCommand("expmenu");
        ConsoleHost.click(player, 22);
        // Cell 22 of the slots menu leads back to the main menu.
        ConsoleHost.click(player, 22);
        assertEquals("§6Меню управления опытом", player.getOpenInventory().getTitle());
    }
}
