/*
 * Describes one event subscriber method: the reflected method, the event type it takes, its thread
 * mode, priority and sticky flag. equals compares a lazily built signature string made of
 * declaring class, method name and event type, while hashCode uses the Method's own hash. Equal
 * signatures imply the same declaring class and method name, which Method.hashCode is derived
 * from, so equal objects share a hash.
 */
package app.core;

import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    /**
     * Used for efficient comparison
     */
    public String signature;
    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Synchronized and null-checked so concurrent equals calls build it once. A method
     * onEvent(Foo) in com.a.B yields exactly "com.a.B#onEvent(com.a.Foo".
     */
    public final synchronized void buildSignature() {
        if (this.signature == null) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(this.method.getDeclaringClass().getName());
            sb.append('#').append(this.method.getName());
            sb.append('(').append(this.eventType.getName());
            this.signature = sb.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if ((other instanceof SubscriberMethod)) {
            if (other == this) {
                return true;
            }
            // Both sides build their signature first, because it stays null until first needed.
            this.buildSignature();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
            otherSubscriberMethod.buildSignature();
            return this.signature.equals(otherSubscriberMethod.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.method.hashCode();
    }
}
