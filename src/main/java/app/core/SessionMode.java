/*
 * Defines two fixed modes, PRIMARY with value 1 and RECEPTION with value 2, each placing itself in
 * values at its index as it is built.
 */
package app.core;

public final  class SessionMode {
    /**
     * Declared before primary so the array exists when static initialisers run in order; moving it
     * below would throw NullPointerException in the constructor.
     */
    public static SessionMode[] values = new SessionMode[2];

    public static final SessionMode primary = new SessionMode(0, 1, "PRIMARY");
    public String name = new String();

    public int value;

    static {
        // registers itself in values[1]
        new SessionMode(1, 2, "RECEPTION");
    }

    public SessionMode(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
