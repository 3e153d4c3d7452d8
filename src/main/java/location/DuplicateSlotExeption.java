/*
 * Checked exception raised when a menu slot is already occupied.
 */
package location;

public class DuplicateSlotExeption extends Exception {
    public DuplicateSlotExeption(int position){
        super("Slot " + position + " ist schon belegt!");
    }
}
