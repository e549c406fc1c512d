/*
 * Mutable box around a nullable Float so several holders can share and update one value.
 */
package app.core;

public class FloatValue {
    public Float value;
    public FloatValue(Float v) {
        this.value = v;
    }
}
