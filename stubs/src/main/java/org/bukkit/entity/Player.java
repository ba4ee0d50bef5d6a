// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** An online player; what the player would see is printed to the server's output. */
public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final PrintStream out;
    private boolean op;
    private Location location = new Location(0, 64, 0);
    private Inventory openInventory;

    public Player(String name, UUID uniqueId, PrintStream out) {
        super(EntityType.PLAYER);
        this.name = name;
        this.uniqueId = uniqueId;
        this.out = out;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    /** An op has every permission, and every permission here is granted to ops only. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        out.println("[" + name + "] opens " + inventory);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /** Prints the components as the JSON a server sends to the client. */
        public void sendMessage(BaseComponent... components) {
            out.println("[" + name + "] " + ComponentSerializer.toString(components));
        }
    }
}
