// Stand-in for a Bukkit YAML configuration, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map == null ? new LinkedHashMap<>() : map);
    }

    /**
     * A missing file throws here; Bukkit logs it and returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return new YamlConfiguration(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(map));
    }
}
