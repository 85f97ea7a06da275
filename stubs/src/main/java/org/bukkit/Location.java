// Stand-in for the Bukkit API (stubs/): the console host has no world, so a location holds nothing.
package org.bukkit;

public class Location {
}
