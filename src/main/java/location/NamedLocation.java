/*
 * Holds one warp: its name, target location, menu slot, description lines and material name.
 * getItem turns it into the menu icon, passing the name and description to Utils.setISMeta.
 * Because Material.valueOf is used, a material string that names no Material constant makes
 * getItem throw IllegalArgumentException.
 */
package location;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import util.Utils;

public class NamedLocation {

    public NamedLocation(String name, Location loc, int position, List<String> description, String material){
        this.name = name;
        this.loc = loc;
        this.position = position;
        this.description = description;
        this.material = material;
    }

    private Location loc;
    private String name;
    private int position;
    /**
     * Stored as given, not copied, so later changes to the caller's list show up here.
     */
    private List<String> description;
    private String material;

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return loc;
    }

    public int getPosition() {
        return position;
    }

    public  List<String> getDescription() {
        return description;
    }

    public String getMaterial() {
        return material;
    }

    public ItemStack getItem(){
        return Utils.setISMeta(new ItemStack(Material.valueOf(material)), name, description);
    }
}
