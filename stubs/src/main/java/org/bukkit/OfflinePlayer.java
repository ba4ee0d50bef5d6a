// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit;

public interface OfflinePlayer {
    /** The player's name, or null for a player the server has not seen. */
    String getName();
}
