/*
 * Connects the plugin to the server and handles the stats command. On enable it creates one
 * PlayerStatsManager, which the event registration and every command branch share, and on disable
 * it asks that manager to save stats to file. The command sends a player either to their own
 * stats, the leaderboard, a clickable info message or another player's stats, chosen by the single
 * argument.
 */
package org.meltevan.playerStatsPlugin;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerStatsPlugin extends JavaPlugin {

    private PlayerStatsManager statsManager;

    @Override
    public void onEnable() {
        // This must run before registerEvents and before any command is handled, since both use
        // this field.
        statsManager = new PlayerStatsManager(this);
        getServer().getPluginManager().registerEvents(statsManager, this);
        getLogger().info("PlayerStatsPlugin wurde aktiviert!");
    }

    @Override
    public void onDisable() {
        // Saving at shutdown relies on onEnable having set the field.
        statsManager.saveStatsToFile();
        getLogger().info("PlayerStatsPlugin wurde deaktiviert!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true here, and after every stats branch, keeps Bukkit from printing the
        // command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Dieser Befehl kann nur von Spielern ausgeführt werden!");
            return true;
        }

        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase("stats")) {
            // Branch order matters: "all" without the stats.all permission is not rejected but
            // falls through to the name lookup, and "info" is caught before it, so a player with
            // that name cannot be looked up.
            if (args.length == 0) {
                // Eigene Stats anzeigen
                statsManager.openStatsGUI(player, player);
            } else if (args.length == 1 && args[0].equalsIgnoreCase("all") && player.hasPermission("stats.all")) {
                // Leaderboard anzeigen
                statsManager.openLeaderboardGUI(player);
            } else if (args.length == 1 && args[0].equalsIgnoreCase("info")) {
                // Plugin-Informationen anzeigen
                sendPluginInfo(player);
            } else if (args.length == 1) {
                // Stats eines anderen Spielers anzeigen
                Player target = Bukkit.getPlayer(args[0]);
                // Bukkit.getPlayer only finds online players, so offline names end up in the
                // not-found message.
                if (target != null) {
                    statsManager.openStatsGUI(player, target);
                } else {
                    player.sendMessage(ChatColor.RED + "Spieler nicht gefunden!");
                }
            } else {
                player.sendMessage(ChatColor.RED + "Verwendung: /stats [all|<Spielername>]");
            }
            return true;
        }

        // Returning false for any other command lets Bukkit show that command's usage message.
        return false;
    }

    private void sendPluginInfo(Player player) {
        // The header and author line become extras of one TextComponent, so the whole info arrives
        // as a single chat message.
        TextComponent message = new TextComponent(ChatColor.DARK_GRAY + "✦ " + ChatColor.LIGHT_PURPLE + "PlayerStatsPlugin" + ChatColor.DARK_GRAY + " ✦\n");
        message.addExtra(ChatColor.GRAY + "Autor: " + ChatColor.WHITE + "ExampleAuthor\n");

        TextComponent website = new TextComponent(ChatColor.GRAY + "Webseite: " + ChatColor.AQUA + "https://stats-server.example");
        // Only the website component carries the click and hover events, so only that line is
        // clickable.
        website.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://stats-server.example"));
        website.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.GREEN + "Klicke, um die Webseite zu öffnen!").create()));

        message.addExtra(website);
        // The spigot() sender is needed to send components, because plain sendMessage takes
        // strings and would drop the click and hover events.
        player.spigot().sendMessage(message);
    }
}
