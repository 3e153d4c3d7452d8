// Stand-in for the Bukkit API: a player's 36 slots, 0-8 being the hotbar, one of them held.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
  private int heldItemSlot;

  public PlayerInventory() {
    super(36, "Inventory");
  }

  public int getHeldItemSlot() {
    return heldItemSlot;
  }

  public void setHeldItemSlot(int slot) {
    if (slot < 0 || slot > 8) {
      throw new IllegalArgumentException("Slot " + slot + " is not in the hotbar (0-8)");
    }
    heldItemSlot = slot;
  }
}
