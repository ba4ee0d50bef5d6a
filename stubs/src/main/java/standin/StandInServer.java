// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml, turns the actions typed on
// standard input into events, commands and inventory clicks, and prints what the players would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<UUID, String> seen = new HashMap<>();
    private final PrintStream out;

    public StandInServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(System.out).run(new File("."),
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Loads the plug-in with its data folder under root, plays each line until "stop" or the end, then stops it. */
    @SuppressWarnings("unchecked")
    public void run(File root, BufferedReader input) throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println(record.getLevel() + ": [" + name + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, new File(root, "plugins/" + name), logger);
        Bukkit.setServer(this);
        plugin.onEnable();
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                play(plugin, commands, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
        }
        plugin.onDisable();
    }

    private void play(JavaPlugin plugin, Map<String, Map<String, Object>> commands, String[] words) {
        if (words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? message -> out.println("[console] " + message) : player(words[0]);
            String label = words[1].substring(1);
            if (!commands.containsKey(label)) {
                sender.sendMessage("Unknown command.");
            } else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length))) {
                // The usage text is sent as written, or "null" if it is not set; Bukkit replaces
                // <command> with the label, sends each line separately, and sends nothing when no
                // usage is set.
                sender.sendMessage(String.valueOf(commands.get(label).get("usage")));
            }
            return;
        }
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                Player player = new Player(words[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)), out);
                online.put(words[1], player);
                seen.put(player.getUniqueId(), words[1]);
                out.println(words[1] + " joined the game");
            }
            case "quit" -> online.remove(words[1]);
            case "op" -> player(words[1]).setOp(true);
            case "move" -> {
                Player player = player(words[1]);
                Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
                // The move always happens here; on a Bukkit server a cancelled PlayerMoveEvent
                // sends the player back.
                player.teleport(to);
            }
            case "place" -> pluginManager.callEvent(new BlockPlaceEvent(player(words[1])));
            case "break" -> pluginManager.callEvent(new BlockBreakEvent(player(words[1])));
            case "damage" -> pluginManager.callEvent(new EntityDamageEvent(entity(words[1]), Double.parseDouble(words[2])));
            case "kill", "die" -> {
                LivingEntity victim = entity(words[words[0].equals("kill") ? 2 : 1]);
                victim.setKiller(words[0].equals("kill") ? player(words[1]) : null);
                pluginManager.callEvent(victim instanceof Player player ? new PlayerDeathEvent(player) : new EntityDeathEvent(victim));
            }
            case "click" -> {
                Player player = player(words[1]);
                InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(words[2]));
                pluginManager.callEvent(event);
                out.println("[" + words[1] + "] click " + words[2] + (event.isCancelled() ? " cancelled" : " not cancelled"));
            }
            default -> out.println("unknown action: " + words[0]);
        }
    }

    private Player player(String name) {
        return Objects.requireNonNull(online.get(name), name + " is not online");
    }

    /** An online player of that name, else a new mob of that entity type. */
    private LivingEntity entity(String name) {
        return online.containsKey(name) ? online.get(name) : new LivingEntity(EntityType.valueOf(name));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Online players only: the exact name in any case is the shortest match, else the shortest name starting with it. */
    @Override
    public Player getPlayer(String name) {
        String prefix = name.toLowerCase(Locale.ROOT);
        return online.values().stream().filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(prefix))
                .min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        return () -> seen.get(uuid);
    }
}
