// Stand-in for the Bukkit API (stubs/): a loaded YAML file, read by dotted paths such as "a.b".
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Map<String, Object> root;

    public FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /**
     * Missing paths give null, 0 or false; Bukkit's configuration would first try its defaults.
     */
    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
