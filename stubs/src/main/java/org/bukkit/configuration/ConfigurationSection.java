/*
 * Stand-in for Bukkit's ConfigurationSection: values by key, in the order they were set, with nested
 * sections. A value reads back as the type asked for where it can; keys hold no path separators.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * A live view of the keys, with no deep flag; Bukkit's getKeys(boolean) returns a new set.
	 */
	public Set<String> getKeys() {
		return values.keySet();
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void set(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public ConfigurationSection createSection(String key) {
		ConfigurationSection section = new ConfigurationSection();
		values.put(key, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String key) {
		Object value = get(key);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int byDefault) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : byDefault;
	}

	public double getDouble(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
	}

	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		Object value = get(key);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item is turned into text, where Bukkit keeps only strings and primitive
				// wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
