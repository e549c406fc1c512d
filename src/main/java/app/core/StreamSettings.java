/*
 * Carries an enabled flag, a size and a count, built through the nested Builder, whose setters
 * return the builder for chaining and whose build copies its current fields into a new
 * StreamSettings.
 */
package app.core;

public class StreamSettings {
    public boolean enabled;
    public int size;
    public int count;

    public static class Builder {
        public boolean enabled;
        /**
         * Size is 1024 when setSize is never called, while enabled and count stay false and 0.
         */
        public int size = 1024;
        public int count;

        public StreamSettings build() {
            return new StreamSettings(enabled, size, count);
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }
    }


    public StreamSettings(boolean enabled, int size, int count) {
        this.enabled = enabled;
        this.size = size;
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
