/*
 * Abstract base whose subclasses answer one yes-or-no validity check.
 */
package app.core;

/**
 * 布尔判断
 */
public abstract class BooleanCheck {
    public abstract boolean isValid();
}
