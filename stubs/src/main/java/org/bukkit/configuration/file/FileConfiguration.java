// Stand-in for the Bukkit API: a configuration read from and written to a file, as UTF-8 text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
  protected FileConfiguration() {
    super(new LinkedHashMap<String, Object>());
  }

  public void load(File file) throws IOException, InvalidConfigurationException {
    loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
  }

  /**
   * Missing parent folders are not created here, unlike Bukkit's save, which makes them first.
   */
  public void save(File file) throws IOException {
    Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
  }

  public abstract void loadFromString(String contents) throws InvalidConfigurationException;

  public abstract String saveToString();
}
