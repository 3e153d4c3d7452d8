// Stand-in for the Bukkit API: the item materials the plug-in names, and a few plain ones for configs.
package org.bukkit;

public enum Material {
  AIR, STONE, GRASS, DIRT, WOOL, BED, APPLE, BOOK, FEATHER, DIAMOND, EMERALD, GOLD_INGOT, IRON_SWORD,
  NETHER_STAR, WATCH, COMPASS, STAINED_GLASS_PANE
}
