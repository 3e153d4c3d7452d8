/*
 * Helpers that build or edit an ItemStack's display name and lore through its ItemMeta, which must
 * be written back with setItemMeta to take effect.
 */
package util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

  /**
   * Returns the same stack it was given, edited in place; when the stack has no meta, it comes
   * back unchanged.
   */
  public static ItemStack setISDisplayName(ItemStack is, String displayName) {
    ItemMeta meta = is.getItemMeta();
    if (meta != null) {
      meta.setDisplayName(displayName);
      is.setItemMeta(meta);
    }
    return is;
  }

  public static ItemStack setISLore(ItemStack is, List<String> lore) {
    ItemMeta meta = is.getItemMeta();
    if (meta != null) {
      meta.setLore(lore);
      is.setItemMeta(meta);
    }
    return is;
  }

  /**
   * Sets name and lore in one meta write, with the same effect as calling both setters above.
   */
  public static ItemStack setISMeta(ItemStack is, String displayName, List<String> lore) {
    ItemMeta meta = is.getItemMeta();
    if (meta != null) {
      meta.setDisplayName(displayName);
      meta.setLore(lore);
      is.setItemMeta(meta);
    }
    return is;
  }
  
  public static ItemStack createItemstack(String name, Material mat, List<String> lore, int anzahl) {
      ItemStack is = new ItemStack(mat, anzahl);
      ItemMeta meta = is.getItemMeta();
      meta.setLore(lore);
      meta.setDisplayName(name);
      is.setItemMeta(meta);
      return is;
  }
}
