// Stand-in for the Bukkit API (stubs/).
package org.bukkit.command;

public abstract class Command {
}
