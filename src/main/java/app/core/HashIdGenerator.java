/*
 * Hashes a string by running 32-bit FNV-1a over its UTF-16 chars, then mixing the result further
 * with shift-add and shift-xor steps, and folds negative results with Math.abs.
 */
package app.core;

public class HashIdGenerator {

    /**
     * 计算字符串hash值
     */
    public static int getHashId(String value) {
        int FNV_32_INIT = 0x811c9dc5;
        int FNV_32_PRIME = 0x01000193;

        int rv = FNV_32_INIT;

        for (int i = 0; i < value.length(); i++) {
            rv ^= value.charAt(i);
            rv *= FNV_32_PRIME;
        }

        rv += (rv << 13);
        rv ^= (rv >> 7);
        rv += (rv << 3);
        rv ^= (rv >> 17);
        rv += (rv << 5);

        // Math.abs(Integer.MIN_VALUE) is still Integer.MIN_VALUE, so that one hash value stays
        // negative.
        if (rv < 0) {
            rv = Math.abs(rv);
        }

        new StringBuilder().append("gethashid:").append(rv);
        return rv;
    }

}
