// Stand-in for a Bukkit configuration section: a map whose nested maps are sections, changed in place.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Ignores deep: only top-level keys come back, while Bukkit with deep true also lists nested
     * paths.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public void set(String path, Object value) {
        map.put(path, value);
    }

    public ConfigurationSection createSection(String path) {
        Map<String, Object> section = new LinkedHashMap<>();
        map.put(path, section);
        return new ConfigurationSection(section);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return map.get(path) instanceof Map section ? new ConfigurationSection(section) : null;
    }

    public int getInt(String path, int def) {
        return map.get(path) instanceof Integer value ? value : def;
    }

    public List<Map<?, ?>> getMapList(String path) {
        return map.get(path) instanceof List list ? list : List.of();
    }
}
