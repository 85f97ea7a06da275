// Console host of the Bukkit stand-in (stubs/), not a Minecraft server: it loads the plug-in and
// reads lines from standard input as one online player that holds every declared permission.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleHost {
    private static final String HELP = "Type /command args, click N, xp N or stop.";

    private ConsoleHost() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            handler.setEncoding("UTF-8");
        }
        Server server = new Server();
        JavaPlugin plugin = server.loadPlugin(new File("plugins"));
        Player player = new Player(args.length > 0 ? args[0] : "Steve", server.getDeclaredPermissions());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            String[] words = line.split("\\s+");
            boolean withNumber = words.length == 2 && words[1].matches("\\d+");
            if (line.startsWith("/")) {
                player.performCommand(line.substring(1));
            } else if (withNumber && words[0].equals("click")) {
                click(player, Integer.parseInt(words[1]));
            } else if (withNumber && words[0].equals("xp")) {
                player.giveExp(Integer.parseInt(words[1]));
            } else if (!line.isEmpty()) {
                System.out.println(HELP);
            }
            System.out.println("level " + player.getLevel() + ", total experience " + player.getTotalExperience());
        }
        plugin.onDisable();
    }

    /** Clicks a cell of the player's open inventory, as the game would; null when nothing is there. */
    public static InventoryClickEvent click(Player player, int cell) {
        InventoryView view = player.getOpenInventory();
        if (view == null || cell >= view.getTopInventory().getSize()) {
            System.out.println("No open inventory has cell " + cell);
            return null;
        }
        // On a real server the game fires this event itself; here the host builds it and hands it
        // to the stub PluginManager, and no item moves even if the event stays uncancelled.
        InventoryClickEvent event = new InventoryClickEvent(view, player, cell);
        Bukkit.getServer().getPluginManager().callEvent(event);
        return event;
    }
}
