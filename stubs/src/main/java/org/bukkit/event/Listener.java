// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.event;

public interface Listener {
}
