/*
 * Empty holder whose nested builder returns a new, unconfigured instance on each build.
 */
package app.core;

public class ConfigHolder {

    public ConfigHolder() {

    }

    public static final class ConfigBuilder {

        public ConfigHolder build() {

            ConfigHolder configHolder = new ConfigHolder();

            return configHolder;
        }
    }
}
