/*
 * Checked exception raised when a slot lies outside 0 to 26.
 */
package location;

public class SlotoutOfRangeExeption extends Exception {
    public SlotoutOfRangeExeption(int position){
        super("Slot " + position + " ist nicht im Bereich des möglichen! (0-26)");
    }
}
