package app.core;

/**
 * A pair of ints. The no-argument form uses Integer.MIN_VALUE as key and 0 as value.
 */
public class IntPair {
    public final int key;
    public final int value;
    /**
     * No check is made on either int.
     */
    public IntPair(int key, int value) {
        this.key = key;
        this.value = value;
    }
    public IntPair() {
        this(Integer.MIN_VALUE, 0);
    }
}
