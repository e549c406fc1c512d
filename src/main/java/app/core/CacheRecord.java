/*
 * Bare data holder: bytes, a name, a version, a path and two boxed Long fields.
 */
package app.core;

public class CacheRecord {
    public byte[] data;
    public String name;
    public Integer version;
    public String path;
    public Long expiresAt;
    public Long createdAt;
}
