// Stand-in for the Bukkit API (stubs/): a command declared in plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
