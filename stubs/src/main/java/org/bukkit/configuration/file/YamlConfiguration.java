// Stand-in for the Bukkit server API: only the members that PlayerStatsPlugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** An empty configuration where the file is missing or empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
                if (loaded != null) {
                    config.root = loaded;
                }
            } catch (IOException e) {
                // A read failure throws here; Bukkit's loadConfiguration logs it and returns the
                // empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }
}
