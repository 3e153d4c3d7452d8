// Stand-in for the Bukkit API: a file configuration in YAML, parsed and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

  /** Replaces the contents; an empty text gives an empty configuration. */
  @Override
  public void loadFromString(String contents) throws InvalidConfigurationException {
    Object data;
    try {
      data = new Yaml().load(contents);
    } catch (YAMLException e) {
      throw new InvalidConfigurationException(e.getMessage());
    }
    if (data != null && !(data instanceof Map)) {
      throw new InvalidConfigurationException("The top level is not a map");
    }
    map = data == null ? new LinkedHashMap<String, Object>() : withStringKeys((Map<?, ?>) data);
  }

  @Override
  public String saveToString() {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    return new Yaml(options).dump(map);
  }

  /** Paths are strings, so a key such as 1 or true becomes "1" or "true". */
  private static Map<String, Object> withStringKeys(Map<?, ?> data) {
    Map<String, Object> copy = new LinkedHashMap<String, Object>();
    for (Map.Entry<?, ?> entry : data.entrySet()) {
      Object value = entry.getValue();
      copy.put(String.valueOf(entry.getKey()),
          value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
    }
    return copy;
  }
}
