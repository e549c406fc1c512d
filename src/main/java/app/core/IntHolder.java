/*
 * Mutable box holding one int, changeable through the public value field.
 */
package app.core;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
