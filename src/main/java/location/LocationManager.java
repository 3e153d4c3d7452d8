/*
 * Keeps the list of warps in memory, loaded from a configuration's Locations section and written
 * back to it by save. Each warp is keyed by name and placed in one of 27 menu slots, 0 to 26.
 * Every add goes through addLocation, which enforces the slot range, a unique slot and a unique
 * name, and signals each rule with its own exception. Lookups by slot or name return the first
 * match or throw LocationNotFoundExeption.
 */
package location;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

import util.Debug;

public class LocationManager {

    /**
     * The locations field initializer below still runs before this body, so the list exists when
     * addLocation is called here.
     */
    public LocationManager(FileConfiguration config) {

        if (config.contains("Locations")) {
            // Each key under Locations is read on its own. Any failure, including a duplicate slot
            // or name rejected by addLocation, is logged and skips only that entry.
            for (String key : config.getConfigurationSection("Locations").getKeys(false)) {
                try {
                    String world = config.getString("Locations." + key + ".world");
                    double x = config.getDouble("Locations." + key + ".x");
                    double y = config.getDouble("Locations." + key + ".y");
                    double z = config.getDouble("Locations." + key + ".z");
                    float yaw = (float) config.getDouble("Locations." + key + ".yaw");
                    float pitch = (float) config.getDouble("Locations." + key + ".pitch");
                    int pos = config.getInt("Locations." + key + ".position");
                    List<String> description = config.contains("Locations." + key + ".description") ? config.getStringList("Locations." + key + ".description") : new ArrayList<>();
                    // A missing material or the value AIR falls back to COMPASS, so the menu item
                    // is never built from air.
                    String material = config.contains("Locations." + key + ".material") && !config.getString("Locations." + key + ".material").equals("AIR") ? config.getString("Locations." + key + ".material") : Material.COMPASS.name();

                    NamedLocation named = new NamedLocation(key, new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch), pos, description, material);
                    addLocation(named);
                    Debug.print("Location " + key + " geladen.");
                } catch (Throwable t) {
                    Debug.print("Fehler: Location " + key + " konnte nicht geladen werden!");
                }
            }

        } else {
            Debug.print("Hinweis: Keine Locations Sektion in locations.yml gefunden.");
        }
    }

    private List<NamedLocation> locations = new ArrayList<>();

    /**
     * Returns the live list, so callers that change it bypass addLocation's checks.
     */
    public List<NamedLocation> getLocations() {
        return locations;
    }

    public int getLocationCount() {
        return locations.size();
    }

    /**
     * The checks run in a fixed order: range, then free slot, then unique name. For example, slot
     * 30 with a taken name throws SlotoutOfRangeExeption, not DuplicateLocationExeption.
     */
    public void addLocation(NamedLocation loc) throws DuplicateLocationExeption, DuplicateSlotExeption, SlotoutOfRangeExeption {
        if (loc.getPosition() >= 0 && loc.getPosition() < 27) {
            if (!containsPosition(loc.getPosition())) {
                if (!locations.stream().anyMatch(row -> row.getName().equals(loc.getName()))) {
                    this.locations.add(loc);
                } else {
                    throw new DuplicateLocationExeption(loc.getName());
                }
            } else {
                throw new DuplicateSlotExeption(loc.getPosition());
            }
        } else {
            throw new SlotoutOfRangeExeption(loc.getPosition());
        }
    }

    public boolean removeLocation(String name){
        // Removes every entry with that exact, case-sensitive name. Returns true if at least one
        // was removed.
        return locations.removeIf(row -> row.getName().equals(name));
    }

    public boolean containsLocation(String name){
        return locations.stream().anyMatch(row -> row.getName().equals(name));
    }

    public boolean containsPosition(int position){
        return locations.stream().anyMatch(row -> row.getPosition() == position);
    }

    public NamedLocation getLocation(int position) throws LocationNotFoundExeption{
        if (containsPosition(position)) {
            return locations.stream().filter(row -> row.getPosition() == position).findFirst().get();
        } else {
            throw new LocationNotFoundExeption(position);
        }
    }

    public NamedLocation getLocation(String name) throws LocationNotFoundExeption{
        if (containsLocation(name)) {
            return locations.stream().filter(row -> row.getName().equals(name)).findFirst().get();
        } else {
            throw new LocationNotFoundExeption(name);
        }
    }

    /**
     * Returns the lowest free slot. For example, with slots 0 and 1 taken it returns 2. Throws
     * once all 27 slots are used.
     */
    public int nextPosition() throws Exception{
        for (int i = 0; i < 27; i++) {
            if (!containsPosition(i)) {
                return i;
            }
        }
        throw new Exception("Keine Plätze mehr verfügbar!");
    }

    public void save(FileConfiguration config){
        // Clears the whole section first, so warps removed from memory also disappear from the
        // file.
        config.set("Locations", null);

        for(NamedLocation loc : locations) {
            config.set("Locations." + loc.getName() + ".world", loc.getLocation().getWorld().getName());
            config.set("Locations." + loc.getName() + ".x", loc.getLocation().getX());
            config.set("Locations." + loc.getName() + ".y", loc.getLocation().getY());
            config.set("Locations." + loc.getName() + ".z", loc.getLocation().getZ());
            config.set("Locations." + loc.getName() + ".yaw", loc.getLocation().getYaw());
            config.set("Locations." + loc.getName() + ".pitch", loc.getLocation().getPitch());
            config.set("Locations." + loc.getName() + ".position", loc.getPosition());
            config.set("Locations." + loc.getName() + ".material", loc.getMaterial());
            config.set("Locations." + loc.getName() + ".description", loc.getDescription());
        }
    }

    public List<String> getLocationNames() {
        return locations.stream().map(row -> row.getName()).collect(Collectors.toList());
    }
}
