/*
 * Checked exception raised when a warp name is already taken.
 */
package location;

public class DuplicateLocationExeption extends Exception {
    public DuplicateLocationExeption(String name){
        super("Der Warp " + name + " ist schon vorhanden!");
    }
}
