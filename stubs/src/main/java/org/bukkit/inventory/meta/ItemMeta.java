// Stand-in for the Bukkit API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Built with new here; Bukkit's ItemMeta is an interface obtained from an item or the item
 * factory.
 */
public class ItemMeta {
  private String displayName;
  private List<String> lore;

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String name) {
    displayName = name;
  }

  public List<String> getLore() {
    return lore == null ? null : new ArrayList<String>(lore);
  }

  public void setLore(List<String> lines) {
    lore = lines == null ? null : new ArrayList<String>(lines);
  }

  @Override
  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.displayName = displayName;
    copy.lore = lore;
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
        && Objects.equals(lore, ((ItemMeta) other).lore);
  }

  @Override
  public int hashCode() {
    return Objects.hash(displayName, lore);
  }

  @Override
  public String toString() {
    return "name \"" + displayName + "\" lore " + lore;
  }
}
