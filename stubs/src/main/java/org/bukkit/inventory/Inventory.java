// Stand-in for the Bukkit API: a titled row of slots; an empty slot holds null.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
  private final ItemStack[] items;
  private final String title;

  public Inventory(int size, String title) {
    this.items = new ItemStack[size];
    this.title = title;
  }

  public int getSize() {
    return items.length;
  }

  public String getTitle() {
    return title;
  }

  public ItemStack getItem(int slot) {
    return items[slot];
  }

  /** Stores a copy; null or AIR empties the slot. */
  public void setItem(int slot, ItemStack item) {
    items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
  }
}
