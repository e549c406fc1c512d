package app.core;

/**
 * A version number "major.minor.patch", as AppUtils.parseVersion reads it.
 */
public class Version {
    public int major;
    public int minor;
    public int patch;
}
