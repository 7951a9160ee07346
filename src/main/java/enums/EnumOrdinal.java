/*
 * Turns a FileIterator state number into its zero-based ordinal, so each state maps to one less: 3
 * gives 2. Any number outside 1 to 4 throws IllegalArgumentException.
 */
package enums;

/**
 * Maps the states of util.FileIterator (1 ready, 2 not computed, 3 done, 4 computing) to their
 * ordinals 0 to 3.
 */
public final class EnumOrdinal {

    private EnumOrdinal() {
    }

    public static int ordinal(int state) {
        switch (state) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                throw new IllegalArgumentException("Unknown state " + state);
        }
    }
}
