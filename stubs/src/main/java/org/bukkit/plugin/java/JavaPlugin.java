// Stand-in for the Bukkit API: the base of a plug-in, with its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
  private Server server;
  private File dataFolder;
  private FileConfiguration config;

  /** Called by the server before onLoad. */
  public final void init(Server host, File folder) {
    server = host;
    dataFolder = folder;
  }

  public void onLoad() {}

  public void onEnable() {}

  public void onDisable() {}

  public Server getServer() {
    return server;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  /** Rereads config.yml from the data folder; a missing or broken file gives an empty config. */
  public void reloadConfig() {
    config = new YamlConfiguration();
    File file = new File(dataFolder, "config.yml");
    if (file.exists()) {
      try {
        config.load(file);
      } catch (IOException | InvalidConfigurationException e) {
        server.getConsoleSender().sendMessage("Cannot load " + file + ": " + e.getMessage());
      }
    }
  }

  /** Writes the config.yml bundled in the plug-in's jar to the data folder, when none is there. */
  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (file.exists()) {
      return;
    }
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
      if (in == null) {
        throw new IOException("the plug-in holds no config.yml");
      }
      dataFolder.mkdirs();
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      server.getConsoleSender().sendMessage("Cannot save " + file + ": " + e.getMessage());
    }
  }
}
