// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** Throws IndexOutOfBoundsException for a slot outside the inventory. */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public String getTitle() {
        return title;
    }

    /** The title, then a line for each slot holding an item. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title + " (" + items.length + " slots)");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append("\n  ").append(slot).append(' ').append(items[slot]);
            }
        }
        return text.toString();
    }
}
