// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private Player killer;

    public LivingEntity(EntityType type) {
        super(type);
    }

    /** The player credited with this entity's death, or null. */
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
