package util;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * A configured inventory item: its stack, a slot starting at 0, and an optional action with
 * optional parameters. hasAction and hasParameter tell whether the getters hold anything.
 */
public interface ISlotItem {
  /**
   * Get the ItemStack this slot item represents.
   * 
   * @return {@link org.bukkit.inventory.ItemStack ItemStack} - A bukkit-specific ItemStack object.
   */
  public ItemStack getItem();
  
  /**
   * Get the slot number the item is supposed to appear in. Slot numbering starts with 0.
   * 
   * @return Slot number.
   */
  public int getPosition();
  
  /**
   * Check if an action exists.
   * 
   * @return TRUE if a non-empty action has been defined.
   */
  public boolean hasAction();
  
  /**
   * Get the action of this slot item.
   * 
   * @return An action string or null in case no action is defined.
   */
  public String getAction();

  /**
   * Check whether parameters have been defined.
   * 
   * @return TRUE if parameters have been defined.
   */
  public boolean hasParameter();
  
  /**
   * Get the parameters of this slot items action.
   * 
   * @return A {@link org.bukkit.configuration.ConfigurationSection ConfigurationSection} object.
   */
  public ConfigurationSection getActionParameters();
}
