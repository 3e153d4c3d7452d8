package navigator;

import commands.Teleporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import location.LocationManager;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

import util.ChatAPI;
import util.Debug;
import util.SlotManager;

/**
 * Plugin entry point. Holds the locations.yml configuration and the location manager built from
 * it; a reload replaces both.
 */
public class Navigator extends JavaPlugin implements INavigator {
 
  public static Navigator instance;
  public static ArrayList<Player> player;
  private LocationManager locationManager;
  private FileConfiguration locations_config;
  // False while locations.yml cannot be parsed, so that saving does not overwrite its warps.
  private boolean locationsLoaded;
 
  public static Navigator getInstance() {
    return instance;
  }
  
  public static Inventory getTeleporterInventory() {
	return Teleporter.getTeleporterInventory();
	  
  }

    @Override
    public void onLoad() {
      // Set in onLoad so that getInstance already works before onEnable runs.
      instance = this;
    }

    @Override
    public void onEnable() {
    	// config.yml comes first, so that Debug is set before the locations load. The locations
    	// must be loaded before the manager, because it is built from locations_config.
    	this.getConfigSettings();
    	new Debug(getConfig());
    	this.loadLocations();
    	locationManager = new LocationManager(locations_config);
    	new Teleporter(this);
    	// SlotManager clears the hotbar on join, so it goes before the Teleporter's compass.
    	getServer().getPluginManager().registerEvents(new SlotManager(getConfig()), this);
    	getServer().getPluginManager().registerEvents(new Teleporter(this), this);
    	getServer().getPluginCommand("nav").setExecutor(new Teleporter(this));
    }

    @Override
    public void onDisable() {}
    
    /**
     * Writes the bundled default config only when none exists, then rereads it so getConfig
     * reflects the written file.
     */
    private void getConfigSettings() {
    	File f = new File(this.getDataFolder() + File.separator + "config.yml");
    	if(!f.exists()) {
    		this.saveDefaultConfig();
    		this.reloadConfig();
    	}
    }
    
    private void loadLocations() {
    	File f = new File(this.getDataFolder() + File.separator + "locations.yml");
    	if (!f.exists()) {
    		try {
              f.createNewFile();
            } catch (IOException e) {
              Debug.print("Hinweis: locations.yml konnte nicht erstellt werden.");
            }
          }
          // A new configuration is assigned even if loading fails, so getLocationConfig returns an
          // empty config rather than null.
          locations_config = new YamlConfiguration();
          locationsLoaded = true;
          try {
            locations_config.load(f);
          } catch (IOException e) {
            Debug.print("Hinweis: locations.yml konnte nicht geladen werden.");
          } catch (InvalidConfigurationException e) {
            locationsLoaded = false;
            ChatAPI.sendMessage(getServer().getConsoleSender(), "Hinweis: locations.yml konnte nicht geladen werden.");
          }		
    }

	@Override
	public FileConfiguration getLocationConfig() {
		return locations_config;
	}

	@Override
	public boolean saveLocations() {
		if (!locationsLoaded) {
			ChatAPI.sendMessage(getServer().getConsoleSender(), "Hinweis: locations.yml konnte nicht gespeichert werden.");
			return false;
		}
		try {
            // The manager writes its state into the config first; only then is the config written
            // to disk.
            locationManager.save(locations_config);
            locations_config.save(new File(this.getDataFolder() + File.separator + "locations.yml"));
            return true;
          } catch (IOException e) {
            ChatAPI.sendMessage(getServer().getConsoleSender(), "Hinweis: locations.yml konnte nicht gespeichert werden.");
            return false;
          }
	}

	@Override
	public void reloadLocations() {
        // Saving before loading keeps unsaved changes. The manager is then rebuilt from the
        // freshly read file; when saving failed, the file lacks the changes and the manager stays.
        if (this.saveLocations()) {
          this.loadLocations();
          locationManager = new LocationManager(locations_config);
        }
	}
	
	@Override
	public LocationManager getLocationManager() {
		return locationManager;
	}
}
