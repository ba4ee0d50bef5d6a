// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {
    private final Inventory view;
    private final Player whoClicked;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Inventory view, Player whoClicked, int slot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    /** The open inventory, whose title the view shows. */
    public Inventory getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /** The slot in the whole view: the open inventory's slots first, then the player's own. */
    public int getRawSlot() {
        return slot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
