/*
 * Checked exception raised when no warp matches a name or slot.
 */
package location;

public class LocationNotFoundExeption extends Exception {
    public LocationNotFoundExeption(String name){
        super("Warp " + name + " wurde nicht gefunden!");
    }
    public LocationNotFoundExeption(int position){
        super("Position " + position + " wurde nicht gefunden!");
    }
}
