// Stand-in for the Bukkit API: a stack of items, compared by value.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private final int amount;
  private final short damage;
  private ItemMeta meta;

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this(type, amount, (short) 0);
  }

  public ItemStack(Material type, int amount, short damage) {
    this.type = type;
    this.amount = amount;
    this.damage = damage;
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public short getDurability() {
    return damage;
  }

  /**
   * Any meta that was set counts here, even an empty one, whereas Bukkit gives false for an empty
   * meta.
   */
  public boolean hasItemMeta() {
    return meta != null;
  }

  /** A copy of the meta, so edits count only once set back; AIR has none. */
  public ItemMeta getItemMeta() {
    if (type == Material.AIR) {
      return null;
    }
    return meta == null ? new ItemMeta() : meta.clone();
  }

  /**
   * Always accepts; Bukkit returns false when the meta does not suit the item's type.
   */
  public boolean setItemMeta(ItemMeta itemMeta) {
    meta = itemMeta == null ? null : itemMeta.clone();
    return true;
  }

  @Override
  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount, damage);
    copy.meta = meta;
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ItemStack)) {
      return false;
    }
    ItemStack stack = (ItemStack) other;
    return type == stack.type && amount == stack.amount && damage == stack.damage
        && Objects.equals(meta, stack.meta);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, amount, damage, meta);
  }

  @Override
  public String toString() {
    return type + " x" + amount + " damage " + damage + (meta == null ? "" : " " + meta);
  }
}
