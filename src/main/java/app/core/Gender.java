/*
 * Two fixed Gender values, each registering itself in all at the index given to its constructor.
 */
package app.core;

public final class Gender {
    /**
     * Declared before MALE so the array exists when the constructors write into it; FEMALE is
     * reachable only as all[1].
     */
    public static Gender[] all = new Gender[2];
    public static final Gender MALE = new Gender(0, 0, "MALE");
    public String label = new String();
    public int code;

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.label;
    }

    static {
        new Gender(1, 1, "FEMALE");
    }

    public Gender(int index, int code, String label) {
        this.label = label;
        this.code = code;
        all[index] = this;
    }
}
