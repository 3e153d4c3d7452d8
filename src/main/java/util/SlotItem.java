package util;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * Simple container class for slot items.
 */
public class SlotItem implements ISlotItem {

  /**
   * Fields are only set in the constructors; arguments a constructor does not take stay null.
   */
  private ItemStack itemStack;
  private int position;
  private String action;
  private ConfigurationSection actionParameters;

  /**
   * Simple constructor. The created SlotItem does not feature a custom action.
   * 
   * @param itemStack {@link org.bukkit.inventory.ItemStack ItemStack} - Physical item representation.
   * @param position Slot position.
   */
  public SlotItem(ItemStack itemStack, int position) {
    // action and actionParameters stay null, so hasAction and hasParameter both return false.
    this.itemStack = itemStack;
    this.position = position;
  }

  /**
   * This SlotItem features an action without parameters.
   * 
   * @param itemStack {@link org.bukkit.inventory.ItemStack ItemStack} - Physical item representation.
   * @param position Slot position.
   * @param action Action string describing the action.
   */
  public SlotItem(ItemStack itemStack, int position, String action) {
    this.itemStack = itemStack;
    this.position = position;
    // actionParameters stays null, so hasParameter returns false.
    this.action = action;
  }

  /**
   * This SlotItem features an action and associated parameters.
   * 
   * @param itemStack {@link org.bukkit.inventory.ItemStack ItemStack} - Physical item representation.
   * @param position Slot position.
   * @param action Action string describing the action.
   * @param actionParameters Action parameter.
   */
  public SlotItem(ItemStack itemStack, int position, String action,
      ConfigurationSection actionParameters) {
    this.itemStack = itemStack;
    this.position = position;
    this.action = action;
    this.actionParameters = actionParameters;
  }

  @Override
  public ItemStack getItem() {
    return itemStack;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public boolean hasAction() {
    // An empty string counts as no action, so getAction can return a non-null value while this
    // returns false.
    if (action != null && !action.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public boolean hasParameter() {
    // Only presence is checked; an empty section still counts as parameters.
    if (actionParameters != null) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public ConfigurationSection getActionParameters() {
    return actionParameters;
  }
}
