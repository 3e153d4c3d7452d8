// Stand-in for the Bukkit API: a map of values reached by dotted paths, nested maps being sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
  protected Map<String, Object> map;

  protected ConfigurationSection(Map<String, Object> map) {
    this.map = map;
  }

  /** The keys of this section itself; only the shallow form is offered. */
  public Set<String> getKeys(boolean deep) {
    return new LinkedHashSet<String>(map.keySet());
  }

  public Object get(String path) {
    Object value = map;
    for (String key : path.split("\\.")) {
      if (!(value instanceof Map)) {
        return null;
      }
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }

  public boolean contains(String path) {
    return get(path) != null;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<String>();
    Object value = get(path);
    if (value instanceof List) {
      for (Object line : (List<?>) value) {
        // Every item, null included, becomes text here; Bukkit's getStringList keeps only strings
        // and primitive wrappers.
        list.add(String.valueOf(line));
      }
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  public ConfigurationSection getConfigurationSection(String path) {
    Object value = get(path);
    return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
  }

  /** Sets the value at the path, making the sections on the way; null removes it. */
  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> section = map;
    for (int i = 0; i < keys.length - 1; i++) {
      Object next = section.get(keys[i]);
      if (!(next instanceof Map)) {
        if (value == null) {
          return;
        }
        next = new LinkedHashMap<String, Object>();
        section.put(keys[i], next);
      }
      section = (Map<String, Object>) next;
    }
    if (value == null) {
      section.remove(keys[keys.length - 1]);
    } else {
      section.put(keys[keys.length - 1], value);
    }
  }
}
