/*
 * Tracks per-player statistics from server events, keeps them in a map keyed by UUID, stores them
 * in stats.yml in the plugin data folder and shows them in chest-style menus. The constructor
 * loads the file into the map. Each event handler raises a counter, and every handler except the
 * movement one then writes the whole map back. openStatsGUI shows one player's figures and
 * openLeaderboardGUI shows a category menu; onInventoryClick sends clicks from that menu to
 * openCategoryLeaderboard, which ranks all stored players 28 to a page. Menus are recognized only
 * by their titles, so the titles built in the open methods must match the substrings tested in
 * onInventoryClick, and each viewer's current page is kept in leaderboardPage.
 */
package org.meltevan.playerStatsPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The handlers below run only after an instance is registered with the server's plugin manager.
 */
public class PlayerStatsManager implements Listener {
    private final PlayerStatsPlugin plugin;
    /**
     * Holds every player read from the file or seen since loading. computeIfAbsent creates entries
     * lazily with all counters at zero, and nothing in this class removes them.
     */
    private final Map<UUID, PlayerStats> playerStats = new HashMap<>();
    /**
     * Reassigned on every save, because each save reloads the file from disk before writing.
     */
    private File statsFile;
    private FileConfiguration statsConfig;
    /**
     * Holds the page each viewer last opened in a category leaderboard. onInventoryClick reads it
     * to step forward or back and resets it to 0 when a category is picked from the menu. Entries
     * are not cleared when a menu closes.
     */
    private final Map<UUID, Integer> leaderboardPage = new HashMap<>();

    public PlayerStatsManager(PlayerStatsPlugin plugin) {
        this.plugin = plugin;
        // Loading here puts stats from earlier runs into the map before any handler can add to it.
        loadStatsFromFile();
    }

    /**
     * Counters for one player. Counts are ints; distance in blocks and damage in health points
     * (two per heart) are doubles, which the GUIs format.
     */
    private static class PlayerStats {
        int deaths = 0;
        int mobKills = 0;
        double distanceTravelled = 0.0;
        int blocksPlaced = 0;
        int blocksBroken = 0;
        double damageTaken = 0.0;
        int playerKills = 0;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // A player's death is also an EntityDeathEvent, so onMobKill receives the same death and
        // credits any killer with a player kill.
        PlayerStats stats = playerStats.computeIfAbsent(player.getUniqueId(), k -> new PlayerStats());
        stats.deaths++;
        // Writes every stored player to stats.yml, not only this one.
        saveStatsToFile();
    }

    @EventHandler
    public void onMobKill(EntityDeathEvent event) {
        // getKiller is set only when a player caused the death, so deaths with no killing player
        // are skipped.
        Player killer = event.getEntity().getKiller();
        if (killer != null) {
            PlayerStats stats = playerStats.computeIfAbsent(killer.getUniqueId(), k -> new PlayerStats());
            // A killed player counts as a player kill; any other entity type, animals included,
            // counts as a mob kill.
            if (event.getEntity().getType() == EntityType.PLAYER) {
                stats.playerKills++;
            } else {
                stats.mobKills++;
            }
            saveStatsToFile();
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Only moves that change X or Z are counted, so turning the head or jumping in place adds
        // nothing. The distance added still includes the vertical change of that step.
        if (event.getFrom().getX() != event.getTo().getX() || event.getFrom().getZ() != event.getTo().getZ()) {
            PlayerStats stats = playerStats.computeIfAbsent(player.getUniqueId(), k -> new PlayerStats());
            double distance = event.getFrom().distance(event.getTo());
            // Nothing is saved here. The new total reaches the file with the next save that
            // another event triggers.
            stats.distanceTravelled += distance;
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        PlayerStats stats = playerStats.computeIfAbsent(player.getUniqueId(), k -> new PlayerStats());
        stats.blocksPlaced++;
        saveStatsToFile();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        PlayerStats stats = playerStats.computeIfAbsent(player.getUniqueId(), k -> new PlayerStats());
        stats.blocksBroken++;
        saveStatsToFile();
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            PlayerStats stats = playerStats.computeIfAbsent(player.getUniqueId(), k -> new PlayerStats());
            // getFinalDamage is the damage after all modifiers, in health points. The GUIs divide
            // it by 2, so a 7.0 hit shows as 3.5 Herzen.
            stats.damageTaken += event.getFinalDamage();
            saveStatsToFile();
        }
    }

    public void openStatsGUI(Player viewer, Player target) {
        // computeIfAbsent stores a zeroed entry for a target who has none yet, so just viewing a
        // player adds them to the leaderboards and to the next save.
        PlayerStats stats = playerStats.computeIfAbsent(target.getUniqueId(), k -> new PlayerStats());
        // onInventoryClick cancels clicks in this menu by matching the DARK_GRAY plus "✦
        // Statistiken:" prefix, so this title must keep that prefix.
        Inventory gui = Bukkit.createInventory(null, 27, ChatColor.DARK_GRAY + "✦ Statistiken: " + target.getName() + " ✦");

        // Rahmen aus grauen Glasscheiben
        ItemStack frameItem = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta frameMeta = frameItem.getItemMeta();
        frameMeta.setDisplayName(ChatColor.GRAY + " "); // Leerer Name
        frameItem.setItemMeta(frameMeta);

        // Füll den Rahmen am Rand des Inventars
        for (int i = 0; i < 27; i++) {
            // Frames the top row (0-8), the bottom row (18-26) and the edge slots 9 and 17, which
            // leaves slots 10-16 for the seven statistics.
            if (i < 9 || i >= 18 || i % 9 == 0 || i % 9 == 8) {
                gui.setItem(i, frameItem);
            }
        }

        // Todesanzahl
        ItemStack deathsItem = new ItemStack(Material.SKELETON_SKULL);
        ItemMeta deathsMeta = deathsItem.getItemMeta();
        deathsMeta.setDisplayName(ChatColor.RED + "✟ Tode");
        deathsMeta.setLore(Arrays.asList(ChatColor.GRAY + "Anzahl: " + ChatColor.WHITE + stats.deaths));
        deathsItem.setItemMeta(deathsMeta);
        gui.setItem(10, deathsItem);

        // Gekillte Mobs
        ItemStack mobKillsItem = new ItemStack(Material.IRON_SWORD);
        ItemMeta mobKillsMeta = mobKillsItem.getItemMeta();
        mobKillsMeta.setDisplayName(ChatColor.GREEN + "⚔ Getötete Mobs");
        mobKillsMeta.setLore(Arrays.asList(ChatColor.GRAY + "Anzahl: " + ChatColor.WHITE + stats.mobKills));
        mobKillsItem.setItemMeta(mobKillsMeta);
        gui.setItem(11, mobKillsItem);

        // Zurückgelegte Strecke
        ItemStack distanceItem = new ItemStack(Material.COMPASS);
        ItemMeta distanceMeta = distanceItem.getItemMeta();
        distanceMeta.setDisplayName(ChatColor.AQUA + "➤ Zurückgelegte Strecke");
        // String.format uses the JVM default locale, so 123.456 shows as 123.46 or 123,46
        // depending on that locale.
        distanceMeta.setLore(Arrays.asList(ChatColor.GRAY + "Distanz: " + ChatColor.WHITE + String.format("%.2f Blöcke", stats.distanceTravelled)));
        distanceItem.setItemMeta(distanceMeta);
        gui.setItem(12, distanceItem);

        // Gebaute Blöcke
        ItemStack blocksPlacedItem = new ItemStack(Material.BRICKS);
        ItemMeta blocksPlacedMeta = blocksPlacedItem.getItemMeta();
        blocksPlacedMeta.setDisplayName(ChatColor.YELLOW + "⛏ Gebaute Blöcke");
        blocksPlacedMeta.setLore(Arrays.asList(ChatColor.GRAY + "Anzahl: " + ChatColor.WHITE + stats.blocksPlaced));
        blocksPlacedItem.setItemMeta(blocksPlacedMeta);
        gui.setItem(13, blocksPlacedItem);

        // Abgebaute Blöcke
        ItemStack blocksBrokenItem = new ItemStack(Material.IRON_PICKAXE);
        ItemMeta blocksBrokenMeta = blocksBrokenItem.getItemMeta();
        blocksBrokenMeta.setDisplayName(ChatColor.GOLD + "⛏ Abgebaute Blöcke");
        blocksBrokenMeta.setLore(Arrays.asList(ChatColor.GRAY + "Anzahl: " + ChatColor.WHITE + stats.blocksBroken));
        blocksBrokenItem.setItemMeta(blocksBrokenMeta);
        gui.setItem(14, blocksBrokenItem);

        // Schaden genommen
        ItemStack damageTakenItem = new ItemStack(Material.REDSTONE);
        ItemMeta damageTakenMeta = damageTakenItem.getItemMeta();
        damageTakenMeta.setDisplayName(ChatColor.DARK_RED + "❤ Erlittener Schaden");
        damageTakenMeta.setLore(Arrays.asList(ChatColor.GRAY + "Total: " + ChatColor.WHITE + String.format("%.1f Herzen", stats.damageTaken / 2.0)));
        damageTakenItem.setItemMeta(damageTakenMeta);
        gui.setItem(15, damageTakenItem);

        // Gekillte Spieler
        ItemStack playerKillsItem = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta playerKillsMeta = playerKillsItem.getItemMeta();
        playerKillsMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "⚔ Getötete Spieler");
        playerKillsMeta.setLore(Arrays.asList(ChatColor.GRAY + "Anzahl: " + ChatColor.WHITE + stats.playerKills));
        playerKillsItem.setItemMeta(playerKillsMeta);
        gui.setItem(16, playerKillsItem);

        viewer.openInventory(gui);
    }

    public void openLeaderboardGUI(Player viewer) {
        // onInventoryClick treats slots 10-16 as category buttons in any view whose title contains
        // both the purple star and "Ranglisten-Menü".
        Inventory gui = Bukkit.createInventory(null, 27, ChatColor.DARK_PURPLE + "✦ Ranglisten-Menü ✦");

        // Rahmen aus lila Glasscheiben
        ItemStack frameItem = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE);
        ItemMeta frameMeta = frameItem.getItemMeta();
        frameMeta.setDisplayName(ChatColor.GRAY + " "); // Leerer Name
        frameItem.setItemMeta(frameMeta);

        // Füll den Rahmen am Rand des Inventars
        for (int i = 0; i < 27; i++) {
            if (i < 9 || i >= 18 || i % 9 == 0 || i % 9 == 8) {
                gui.setItem(i, frameItem);
            }
        }

        // Rangliste Tode
        ItemStack deathsItem = new ItemStack(Material.SKELETON_SKULL);
        ItemMeta deathsMeta = deathsItem.getItemMeta();
        deathsMeta.setDisplayName(ChatColor.RED + "✟ Tode");
        deathsItem.setItemMeta(deathsMeta);
        // Slots 10-16 here must match the switch in onInventoryClick, which maps each slot to a
        // category name.
        gui.setItem(10, deathsItem);

        // Rangliste Getötete Mobs
        ItemStack mobKillsItem = new ItemStack(Material.IRON_SWORD);
        ItemMeta mobKillsMeta = mobKillsItem.getItemMeta();
        mobKillsMeta.setDisplayName(ChatColor.GREEN + "⚔ Getötete Mobs");
        mobKillsItem.setItemMeta(mobKillsMeta);
        gui.setItem(11, mobKillsItem);

        // Rangliste Zurückgelegte Strecke
        ItemStack distanceItem = new ItemStack(Material.COMPASS);
        ItemMeta distanceMeta = distanceItem.getItemMeta();
        distanceMeta.setDisplayName(ChatColor.AQUA + "➤ Zurückgelegte Strecke");
        distanceItem.setItemMeta(distanceMeta);
        gui.setItem(12, distanceItem);

        // Rangliste Gebaute Blöcke
        ItemStack blocksPlacedItem = new ItemStack(Material.BRICKS);
        ItemMeta blocksPlacedMeta = blocksPlacedItem.getItemMeta();
        blocksPlacedMeta.setDisplayName(ChatColor.YELLOW + "⛏ Gebaute Blöcke");
        blocksPlacedItem.setItemMeta(blocksPlacedMeta);
        gui.setItem(13, blocksPlacedItem);

        // Rangliste Abgebaute Blöcke
        ItemStack blocksBrokenItem = new ItemStack(Material.IRON_PICKAXE);
        ItemMeta blocksBrokenMeta = blocksBrokenItem.getItemMeta();
        blocksBrokenMeta.setDisplayName(ChatColor.GOLD + "⛏ Abgebaute Blöcke");
        blocksBrokenItem.setItemMeta(blocksBrokenMeta);
        gui.setItem(14, blocksBrokenItem);

        // Rangliste Erlittener Schaden
        ItemStack damageTakenItem = new ItemStack(Material.REDSTONE);
        ItemMeta damageTakenMeta = damageTakenItem.getItemMeta();
        damageTakenMeta.setDisplayName(ChatColor.DARK_RED + "❤ Erlittener Schaden");
        damageTakenItem.setItemMeta(damageTakenMeta);
        gui.setItem(15, damageTakenItem);

        // Rangliste Gekillte Spieler
        ItemStack playerKillsItem = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta playerKillsMeta = playerKillsItem.getItemMeta();
        playerKillsMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "⚔ Getötete Spieler");
        playerKillsItem.setItemMeta(playerKillsMeta);
        gui.setItem(16, playerKillsItem);

        viewer.openInventory(gui);
    }

    /**
     * Builds one six-row page of a category ranking. The category must be one of the seven names
     * in the switch; any other string returns without opening anything. page is zero-based and
     * shown one-based in the title, so page 0 appears as Seite 1.
     */
    private void openCategoryLeaderboard(Player viewer, String category, int page) {
        // 28 is the number of inner slots in a 54-slot inventory: 4 rows times 7 columns.
        int itemsPerPage = 28;
        // onInventoryClick parses this "✦ category - Seite n ✦" format to get the category back,
        // so the separators must not change.
        Inventory gui = Bukkit.createInventory(null, 54, ChatColor.DARK_PURPLE + "✦ " + category + " - Seite " + (page + 1) + " ✦");

        // Rahmen aus lila Glasscheiben
        ItemStack frameItem = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE);
        ItemMeta frameMeta = frameItem.getItemMeta();
        frameMeta.setDisplayName(ChatColor.GRAY + " "); // Leerer Name
        frameItem.setItemMeta(frameMeta);

        // Füll den Rahmen am Rand des Inventars
        for (int i = 0; i < 54; i++) {
            // Frames rows 0 and 5 and columns 0 and 8, which leaves the 28 slots 10-16, 19-25,
            // 28-34 and 37-43 for entries.
            if (i < 9 || i >= 45 || i % 9 == 0 || i % 9 == 8) {
                gui.setItem(i, frameItem);
            }
        }

        List<Map.Entry<UUID, PlayerStats>> sortedList;
        Material itemType;
        String displayNamePrefix;
        String loreLabel;
        ChatColor color;

        // Sortierung basierend auf der Kategorie
        switch (category) {
            case "Tode":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Integer.compare(e2.getValue().deaths, e1.getValue().deaths))
                        .collect(Collectors.toList());
                itemType = Material.SKELETON_SKULL;
                displayNamePrefix = "✟ ";
                loreLabel = "Tode: ";
                color = ChatColor.RED;
                break;
            case "Getötete Mobs":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Integer.compare(e2.getValue().mobKills, e1.getValue().mobKills))
                        .collect(Collectors.toList());
                itemType = Material.IRON_SWORD;
                displayNamePrefix = "⚔ ";
                loreLabel = "Mobs: ";
                color = ChatColor.GREEN;
                break;
            case "Zurückgelegte Strecke":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Double.compare(e2.getValue().distanceTravelled, e1.getValue().distanceTravelled))
                        .collect(Collectors.toList());
                itemType = Material.COMPASS;
                displayNamePrefix = "➤ ";
                loreLabel = "Distanz: ";
                color = ChatColor.AQUA;
                break;
            case "Gebaute Blöcke":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Integer.compare(e2.getValue().blocksPlaced, e1.getValue().blocksPlaced))
                        .collect(Collectors.toList());
                itemType = Material.BRICKS;
                displayNamePrefix = "⛏ ";
                loreLabel = "Blöcke: ";
                color = ChatColor.YELLOW;
                break;
            case "Abgebaute Blöcke":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Integer.compare(e2.getValue().blocksBroken, e1.getValue().blocksBroken))
                        .collect(Collectors.toList());
                itemType = Material.IRON_PICKAXE;
                displayNamePrefix = "⛏ ";
                loreLabel = "Blöcke: ";
                color = ChatColor.GOLD;
                break;
            case "Erlittener Schaden":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Double.compare(e2.getValue().damageTaken, e1.getValue().damageTaken))
                        .collect(Collectors.toList());
                itemType = Material.REDSTONE;
                displayNamePrefix = "❤ ";
                loreLabel = "Schaden: ";
                color = ChatColor.DARK_RED;
                break;
            case "Getötete Spieler":
                sortedList = playerStats.entrySet().stream()
                        .sorted((e1, e2) -> Integer.compare(e2.getValue().playerKills, e1.getValue().playerKills))
                        .collect(Collectors.toList());
                itemType = Material.DIAMOND_SWORD;
                displayNamePrefix = "⚔ ";
                loreLabel = "Spieler: ";
                color = ChatColor.LIGHT_PURPLE;
                break;
            // An unknown category opens nothing, and the frame built above is dropped.
            default:
                return;
        }

        // Einträge der aktuellen Seite anzeigen
        int start = page * itemsPerPage;
        // If start is at or past the list size, the loop runs zero times and only the frame and
        // buttons appear.
        int end = Math.min(start + itemsPerPage, sortedList.size());
        int slot = 10;

        for (int i = start; i < end; i++) {
            UUID uuid = sortedList.get(i).getKey();
            PlayerStats stats = sortedList.get(i).getValue();
            // Uses the fallback name "Unbekannt" when the server has no name for the UUID, such as
            // a player it has never seen.
            String name = Bukkit.getOfflinePlayer(uuid).getName() != null ? Bukkit.getOfflinePlayer(uuid).getName() : "Unbekannt";

            ItemStack item = new ItemStack(itemType);
            ItemMeta meta = item.getItemMeta();
            // The rank comes from the index in the whole list, so numbering continues across
            // pages.
            meta.setDisplayName(color + "#" + (i + 1) + " " + name);
            String value;
            if (category.equals("Zurückgelegte Strecke")) {
                value = String.format("%.2f Blöcke", stats.distanceTravelled);
            } else if (category.equals("Erlittener Schaden")) {
                value = String.format("%.1f Herzen", stats.damageTaken / 2.0);
            } else {
                // Only "Getötete Spieler" reaches the last branch, because the default case has
                // already returned for any name not matched above.
                value = String.valueOf(category.equals("Tode") ? stats.deaths
                        : category.equals("Getötete Mobs") ? stats.mobKills
                        : category.equals("Gebaute Blöcke") ? stats.blocksPlaced
                        : category.equals("Abgebaute Blöcke") ? stats.blocksBroken
                        : stats.playerKills);
            }
            meta.setLore(Arrays.asList(ChatColor.GRAY + loreLabel + ChatColor.WHITE + value));
            item.setItemMeta(meta);
            gui.setItem(slot++, item);

            // After an entry goes into the last inner column, slot points at the right frame
            // column, so adding 2 jumps to the first inner slot of the next row: 17 becomes 19.
            if (slot % 9 == 8) slot += 2; // Zeilenwechsel
        }

        // Seitenwechsel-Buttons
        if (page > 0) {
            ItemStack prevItem = new ItemStack(Material.ARROW);
            ItemMeta prevMeta = prevItem.getItemMeta();
            prevMeta.setDisplayName(ChatColor.YELLOW + "Zurück");
            prevItem.setItemMeta(prevMeta);
            // Slots 47, 49 and 51 lie in the bottom frame row and replace the glass there.
            // onInventoryClick reacts to exactly these raw slot numbers.
            gui.setItem(47, prevItem);
        }

        // For example, 29 entries give ceil(29 / 28) - 1 = 1, so there are pages 0 and 1. With no
        // entries, maxPage is -1 and no "Weiter" button appears.
        int maxPage = (int) Math.ceil(sortedList.size() / (double) itemsPerPage) - 1;
        if (page < maxPage) {
            ItemStack nextItem = new ItemStack(Material.ARROW);
            ItemMeta nextMeta = nextItem.getItemMeta();
            nextMeta.setDisplayName(ChatColor.YELLOW + "Weiter");
            nextItem.setItemMeta(nextMeta);
            gui.setItem(51, nextItem);
        }

        // Zurück-Button
        ItemStack backItem = new ItemStack(Material.BARRIER);
        ItemMeta backMeta = backItem.getItemMeta();
        backMeta.setDisplayName(ChatColor.RED + "Zurück zum Menü");
        backItem.setItemMeta(backMeta);
        gui.setItem(49, backItem);

        viewer.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String title = event.getView().getTitle();
        // The titles are matched as substrings that include the color code, so the DARK_GRAY
        // prefix separates the stats view from the DARK_PURPLE leaderboard views.
        if (title.contains(ChatColor.DARK_GRAY + "✦ Statistiken:")) {
            event.setCancelled(true); // Verhindert das Nehmen der Items in der Statistik-GUI
        } else if (title.contains(ChatColor.DARK_PURPLE + "✦")) {
            // Every click in a view with a purple star title is cancelled, clicks in the player's
            // own lower inventory included, so no item can be moved.
            event.setCancelled(true);
            Player player = (Player) event.getWhoClicked();
            // Raw slots number the top inventory first, so 10-16 and 47-51 refer to the menu
            // itself and not to the player's inventory.
            int slot = event.getRawSlot();
            int currentPage = leaderboardPage.getOrDefault(player.getUniqueId(), 0);

            if (title.contains("Ranglisten-Menü")) {
                // Kategorien starten immer auf der ersten Seite
                leaderboardPage.put(player.getUniqueId(), 0);
                switch (slot) {
                    case 10: openCategoryLeaderboard(player, "Tode", 0); break;
                    case 11: openCategoryLeaderboard(player, "Getötete Mobs", 0); break;
                    case 12: openCategoryLeaderboard(player, "Zurückgelegte Strecke", 0); break;
                    case 13: openCategoryLeaderboard(player, "Gebaute Blöcke", 0); break;
                    case 14: openCategoryLeaderboard(player, "Abgebaute Blöcke", 0); break;
                    case 15: openCategoryLeaderboard(player, "Erlittener Schaden", 0); break;
                    case 16: openCategoryLeaderboard(player, "Getötete Spieler", 0); break;
                }
            } else if (title.contains(" - Seite ")) {
                // Gets the category back from the title. The text after the first "✦ " is taken,
                // then everything before " - Seite", so "✦ Tode - Seite 2 ✦" yields Tode.
                String category = title.split("✦ ")[1].split(" - Seite")[0];
                if (slot == 47 && currentPage > 0) { // Zurück
                    leaderboardPage.put(player.getUniqueId(), currentPage - 1);
                    openCategoryLeaderboard(player, category, currentPage - 1);
                } else if (slot == 51) { // Weiter
                    // Counts all stored players, which equals the list size in
                    // openCategoryLeaderboard because every category ranks the whole map. For
                    // example, 57 players give ceil(57 / 28) - 1 = 2.
                    int maxPage = (int) Math.ceil(playerStats.size() / 28.0) - 1;
                    if (currentPage < maxPage) {
                        leaderboardPage.put(player.getUniqueId(), currentPage + 1);
                        openCategoryLeaderboard(player, category, currentPage + 1);
                    }
                } else if (slot == 49) { // Zurück zum Menü
                    // Going back to the menu keeps the stored page; the next category click resets
                    // it to 0.
                    openLeaderboardGUI(player);
                }
            }
        }
    }

    private void loadStatsFromFile() {
        // If the file does not exist, loadConfiguration returns an empty configuration and the map
        // stays empty.
        statsFile = new File(plugin.getDataFolder(), "stats.yml");
        statsConfig = YamlConfiguration.loadConfiguration(statsFile);
        for (String uuidStr : statsConfig.getKeys(false)) {
            // Each top-level key must be a UUID string, because UUID.fromString throws
            // IllegalArgumentException otherwise and the exception leaves the constructor.
            UUID uuid = UUID.fromString(uuidStr);
            PlayerStats stats = new PlayerStats();
            // A missing field reads as 0 or 0.0, so an entry that lacks some counters still loads.
            stats.deaths = statsConfig.getInt(uuidStr + ".deaths");
            stats.mobKills = statsConfig.getInt(uuidStr + ".mobKills");
            stats.distanceTravelled = statsConfig.getDouble(uuidStr + ".distanceTravelled");
            stats.blocksPlaced = statsConfig.getInt(uuidStr + ".blocksPlaced");
            stats.blocksBroken = statsConfig.getInt(uuidStr + ".blocksBroken");
            stats.damageTaken = statsConfig.getDouble(uuidStr + ".damageTaken");
            stats.playerKills = statsConfig.getInt(uuidStr + ".playerKills");
            playerStats.put(uuid, stats);
        }
    }

    public void saveStatsToFile() {
        // Reloading before writing keeps any top-level keys in the file that are not in the map,
        // while every player in the map is overwritten with current values.
        statsFile = new File(plugin.getDataFolder(), "stats.yml");
        statsConfig = YamlConfiguration.loadConfiguration(statsFile);
        for (Map.Entry<UUID, PlayerStats> entry : playerStats.entrySet()) {
            UUID uuid = entry.getKey();
            PlayerStats stats = entry.getValue();
            statsConfig.set(uuid.toString() + ".deaths", stats.deaths);
            statsConfig.set(uuid.toString() + ".mobKills", stats.mobKills);
            statsConfig.set(uuid.toString() + ".distanceTravelled", stats.distanceTravelled);
            statsConfig.set(uuid.toString() + ".blocksPlaced", stats.blocksPlaced);
            statsConfig.set(uuid.toString() + ".blocksBroken", stats.blocksBroken);
            statsConfig.set(uuid.toString() + ".damageTaken", stats.damageTaken);
            statsConfig.set(uuid.toString() + ".playerKills", stats.playerKills);
        }
        try {
            // A failed write is only logged. The in-memory counters are kept and are written again
            // by the next save.
            statsConfig.save(statsFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Fehler beim Speichern der Statistiken: " + e.getMessage());
        }
    }
}
