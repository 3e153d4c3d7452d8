// Stand-in for the Bukkit API: a player right-clicks with an item, or with an empty hand (item null).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
  private final ItemStack item;

  public PlayerInteractEvent(Player player, ItemStack item) {
    super(player);
    this.item = item;
  }

  public ItemStack getItem() {
    return item;
  }
}
