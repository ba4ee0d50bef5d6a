// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit;

public enum Material {
    ARROW, BARRIER, BRICKS, COMPASS, DIAMOND_SWORD, GRAY_STAINED_GLASS_PANE, IRON_PICKAXE, IRON_SWORD,
    PURPLE_STAINED_GLASS_PANE, REDSTONE, SKELETON_SKULL
}
