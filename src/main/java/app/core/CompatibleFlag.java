/*
 * Enum-like set of two compatibility flags. Each flag carries an index into the shared values
 * array, an integer value and a description that toString returns.
 */
package app.core;

public final class CompatibleFlag {
    // Must be initialized before the constants below, which register themselves here
    public static CompatibleFlag[] values = new CompatibleFlag[2];

    public static final CompatibleFlag PERFORMANCE_REQUIRED = new CompatibleFlag(0, 1,
            "ECompatibleFlag_PerformanceRequired"),
            DISABLE = new CompatibleFlag(1, 2, "ECompatibleFlag_Disable");

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * Stores itself at values[index]; index must be 0 or 1 while the array has length 2, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public CompatibleFlag(int index, int value, String description) {
        this.description = description;
        this.value = value;
        values[index] = this;
    }

    public int value;
    public String description = new String();
}
