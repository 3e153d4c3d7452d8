package navigator;

import location.LocationManager;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Exposes the plugin's location storage: the loaded configuration and the manager built from it.
 * Reloading saves first, so in-memory changes are kept.
 */
public interface INavigator {

   /**
    * Get the location configuration file.
    * 
    * @return {@link org.bukkit.configuration.file.FileConfiguration FileConfiguration} - The location configuration.
    */
   public FileConfiguration getLocationConfig();
   
   /**
    * Save the currently active locations to disk.
    * 
    * @return true when locations.yml was written.
    */
   public boolean saveLocations();
   
   /**
    * Save the currently active locations to disk and reload those from disk. When saving fails,
    * the active locations stay as they are.
    */
   public void reloadLocations();
   
   /**
    * Get the location manager.
    * 
    * @return {@link location.LocationManager LocationManager} - The location manager.
    */
   public LocationManager getLocationManager();
   
}
