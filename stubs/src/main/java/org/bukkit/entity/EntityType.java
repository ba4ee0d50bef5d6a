// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, CREEPER, SKELETON, SPIDER, ZOMBIE
}
