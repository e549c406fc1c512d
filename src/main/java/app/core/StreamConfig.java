/*
 * Holds a list of stream options that starts with one default option; each option carries a level,
 * a percent and a lock flag, and resolves its effective value from an override or a default.
 */
package app.core;

public final class StreamConfig {

    public StreamOption[] options = new StreamOption[]{new StreamOption()};

    public StreamOption[] getOptions() {
        return options;
    }


    public static class StreamOption {

        public boolean active;

        public int defaultValue = -1;
        public int overrideValue = -1;

        public int level = 0;
        public float percent = 50;
        public boolean locked = false;


        public final int getEffectiveValue() {
            // -1 in overrideValue means no override: override -1 with default 3 gives 3, while
            // override 5 gives 5.
            return overrideValue == -1 ? defaultValue : overrideValue;
        }

        public final int getLevel() {
            return level;
        }

        public final float getPercent() {
            return percent;
        }

        public final int getDefaultValue() {
            return defaultValue;
        }

        public boolean isActive() {
            return active;
        }


        public final boolean isLocked() {
            return locked;
        }


        public final void setLevel(int level) {
            this.level = level;
        }

        public final void setPercent(float percent) {

            // Accepts 0 to 100 inclusive or the special value -1; for example 101 or -0.5 throws
            // IllegalArgumentException and leaves percent unchanged.
            if ((percent < 0 || percent > 100)
                    &&
                    (percent != -1)) {
                throw new IllegalArgumentException();
            }
            this.percent = percent;
        }

        public final void setLocked(boolean locked) {
            this.locked = locked;
        }


        public final void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

    }
}
