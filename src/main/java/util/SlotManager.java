package util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Builds slot items from the "Items" config section and places them in each joining player's
 * inventory. Using one cancels the interaction and may run its action.
 */
public class SlotManager implements Listener {

  private ArrayList<ISlotItem> slot_items;

  /**
   * This constructor will create an SlotManager from the data located at "Items" section within
   * configuration file.
   * 
   * @param config {@link org.bukkit.configuration.file.FileConfiguration FileConfiguration} - A
   *        file configuration object.
   */
  public SlotManager(FileConfiguration config) {
    // Initialize the array list.
    slot_items = new ArrayList<ISlotItem>();

    // Do we have any slots to load?
    if (config.contains("Items")) {

      // Parse each slot item.
      for (String item : config.getConfigurationSection("Items").getKeys(false)) {
        // Any failure for one entry, such as a material name Material.valueOf rejects, skips only
        // that entry; the other entries still load.
        try {

          // Parse the material and the amount.
          String material = config.getString("Items." + item + ".material");
          // The amount defaults to 1 when it is not configured. A missing position reads as 0
          // through getInt.
          int amount = 1;
          if (config.contains("Items." + item + ".amount")) {
            amount = config.getInt("Items." + item + ".amount");
          }

          // Parse the slot position.
          int position = config.getInt("Items." + item + ".position");

          // Create actual item stack.
          ItemStack is = new ItemStack(Material.valueOf(material), amount);

          // Check if item stack has a custom name.
          if (config.contains("Items." + item + ".name")) {
            String name = config.getString("Items." + item + ".name");
            Utils.setISDisplayName(is, name);
          }

          // Check if item stack has a custom description.
          if (config.contains("Items." + item + ".description")) {
            List<String> lore = config.getStringList("Items." + item + ".description");
            Utils.setISLore(is, lore);
          }

          // Check if an action exists for this slot item.
          if (config.contains("Items." + item + ".action")) {

            // Extract the action name.
            String action = config.getString("Items." + item + ".action.name");

            // Check if the action uses parameters.
            if (config.contains("Items." + item + ".action.parameters")) {
              ConfigurationSection parameters =
                  config.getConfigurationSection("Items." + item + ".action.parameters");
              slot_items.add(new SlotItem(is, position, action, parameters));
            } else {
              slot_items.add(new SlotItem(is, position, action));
            }
          } else {
            // No action was used for this slot item.
            slot_items.add(new SlotItem(is, position));
          }

          Debug.print("SlotItem " + item + " geladen.");
        } catch (Throwable t) {
          Debug.print("Fehler: SlotItem " + item + " konnte nicht geladen werden!");
        }
      }
    } else {
      Debug.print("Hinweis: Keine SlotItems Sektion in der Konfiguration vorhanden.");
    }
  }

  /**
   * Returns the live list, not a copy, so changes affect join and click handling.
   */
  public List<ISlotItem> getItems() {
    return slot_items;
  }

  /**
   * Handle the onJoin event and give the player the items.
   */
  @EventHandler
  public void onJoin(PlayerJoinEvent evt) {

    // Get Inventory from player.
    PlayerInventory inventory = evt.getPlayer().getInventory();

    // Clear inventory.
    for (int i = 0; i < 9; i++) {
      // Empties only slots 0 to 8, the hotbar. An item positioned beyond 8 replaces whatever
      // occupies that slot.
      inventory.setItem(i, null);
    }

    // Add all slot items.
    for (ISlotItem item : slot_items) {
      // Items are placed in list order, so when two items share a position, the later one wins.
      inventory.setItem(item.getPosition(), item.getItem());
    }
  }
  
  @EventHandler
  public void onAction(PlayerInteractEvent evt) {
    
    // Did we click an item?
    if (evt.getItem() != null) {
      
      // Iterate through all slot items.
      for (ISlotItem item : slot_items) {
        
        // Find the right slot item.
        if (item.getItem().equals(evt.getItem())) {
          
          // Cancel action.
          evt.setCancelled(true);
          
          Debug.print("Spieler " + evt.getPlayer().getName() + " hat SlotItem " + item.getPosition() + " benutzt.");
          
          // We found the correct item. Do we have to take action?
          if (item.hasAction()) {
            Debug.print("Aktion: " + item.getAction());
            // Only "kill" does anything; other action names end after the cancel.
            switch (item.getAction()) {
              case "kill": {
                // Setting health to 0 kills the player.
                evt.getPlayer().setHealth(0d);
                break;
              }
            }
          }
        }
      }
    }
  }
}
