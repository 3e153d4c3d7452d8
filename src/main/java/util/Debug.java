package util;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Simple debug feature. Uses the "Config.Debug" setting in the config file to determine whether the plugin
 * is running in debug mode. In debug mode, certain warnings and informationals will be sent to the
 * console.
 */
public class Debug {

  /**
   * Static, so the last constructed Debug decides for every print call. It stays false until a
   * config sets it.
   */
  private static boolean debug = false;

  public Debug(FileConfiguration config) {
    // A missing key leaves the previous value unchanged.
    if (config.contains("Config.Debug")) {
      debug = config.getBoolean("Config.Debug");
    }
  }

  /**
   * Debug print method. Sends message <em>s</em> to the console if debug mode is active.
   * 
   * @param s The message string.
   */
  public static void print(String s) {
    if (debug) {
      Bukkit.getConsoleSender().sendMessage(ChatAPI.getPrefix() + s);
    }
  }
}
