/*
 * Compares versions field by field, major first.
 */
package app.core;

/**
 * A version number "major.minor.patch", as AppUtils.parseVersion reads it.
 */
public class Version {
    public int major;
    public int minor;
    public int patch;

    /**
     * For example, 2.0.0 beats 1.9.9 because major decides first; equal versions are neither
     * greater nor less. v must not be null.
     */
    public boolean isGreaterThan(Version v) {
        if (major != v.major) {
            return major > v.major;
        }
        if (minor != v.minor) {
            return minor > v.minor;
        }
        return patch > v.patch;
    }

    public boolean isLessThan(Version v) {
        return v.isGreaterThan(this);
    }
}
