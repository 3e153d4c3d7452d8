// Stand-in for the Bukkit API: the static entry point, handing each call to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
  private static Server server;

  private Bukkit() {}

  static void setServer(Server running) {
    server = running;
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new Inventory(size, title);
  }

  public static World getWorld(String name) {
    return server.getWorld(name);
  }

  public static CommandSender getConsoleSender() {
    return server.getConsoleSender();
  }

  public static int broadcastMessage(String message) {
    return server.broadcastMessage(message);
  }
}
