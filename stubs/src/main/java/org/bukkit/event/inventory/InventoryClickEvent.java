// Stand-in for the Bukkit API: a player clicks a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * getCurrentItem reads only the given inventory's slot, and a null inventory makes it throw.
 */
public class InventoryClickEvent extends Event {
  private final Player whoClicked;
  private final Inventory clickedInventory;
  private final int slot;

  public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int slot) {
    this.whoClicked = whoClicked;
    this.clickedInventory = clickedInventory;
    this.slot = slot;
  }

  public Player getWhoClicked() {
    return whoClicked;
  }

  public Inventory getClickedInventory() {
    return clickedInventory;
  }

  /**
   * Throws NullPointerException when no inventory was clicked; Bukkit's version returns without
   * throwing.
   */
  public ItemStack getCurrentItem() {
    return clickedInventory.getItem(slot);
  }
}
