// Stand-in for the Bukkit API: a player on the stand-in server; messages print as "[name] text".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
  private final PlayerInventory inventory = new PlayerInventory();
  private Inventory openInventory;
  private Location location;
  private double health;

  public Player(String name, boolean op, PrintStream out) {
    super(name, op, out);
  }

  @Override
  public void sendMessage(String message) {
    super.sendMessage("[" + getName() + "] " + message);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  /** The stack in the held slot; an empty hand gives AIR. */
  public ItemStack getItemInHand() {
    ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
    return item == null ? new ItemStack(Material.AIR) : item;
  }

  public void openInventory(Inventory menu) {
    openInventory = menu;
  }

  public Inventory getOpenInventory() {
    return openInventory;
  }

  public void closeInventory() {
    openInventory = null;
  }

  public Location getLocation() {
    return location;
  }

  /**
   * Always succeeds here; Bukkit's teleport can return false.
   */
  public boolean teleport(Location target) {
    location = target;
    return true;
  }

  public double getHealth() {
    return health;
  }

  /**
   * There is no range check here; Bukkit throws IllegalArgumentException for health below 0 or
   * above the maximum.
   */
  public void setHealth(double health) {
    this.health = health;
  }
}
