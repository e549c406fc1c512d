/*
 * Carries a reporting switch, a capacity and a limit. Builder defaults to capacity 1024, enabled
 * false and limit 0, and it has no setter for limit, so built configs get 0 unless the public
 * limit field is assigned.
 */
package app.core;

public class ReportConfig {


    public static class Builder {
        public boolean enabled;
        public int limit;
        public int capacity = 1024;

        public ReportConfig build() {
            // Arguments are passed in the constructor's order: enabled, capacity, limit.
            return new ReportConfig(enabled, capacity, limit);
        }

        public Builder setCapacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }


    public ReportConfig(boolean enabled, int capacity, int limit) {
        this.enabled = enabled;
        this.capacity = capacity;
        this.limit = limit;
    }

    public boolean enabled;
    public int capacity;
    public int limit;

    public boolean isEnabled() {
        return enabled;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getLimit() {
        return limit;
    }
}
