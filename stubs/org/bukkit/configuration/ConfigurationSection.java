package org.bukkit.configuration;

import java.util.*;

// Stand-in for Bukkit's configuration section: dotted paths in nested maps.
@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) { this.map = map; }

	public Object get(String path) {
		Object value = map;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if(value instanceof List)
			for(Object item : (List<Object>) value)
				list.add(String.valueOf(item));
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/**
	 * Ignores deep and gives top-level keys only, unlike Bukkit with deep true.
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }

	public void set(String path, Object value) {
		Map<String, Object> section = map;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// Keeps a null value under its key, while Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}
}
