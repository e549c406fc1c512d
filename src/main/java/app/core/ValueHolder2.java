package app.core;

/**
 * A mutable holder for one long value, read and written through accessors.
 */
public class ValueHolder2 {
    public long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
