/*
 * Computes a message authentication code over a byte array. keyDescription serves as the algorithm
 * name for both the key spec and the Mac lookup. An unknown algorithm or an unusable key is
 * rethrown as an IllegalArgumentException that wraps the cause.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {
    public static byte[] computeMac(final byte[] data, final String keyDescription , final byte[] keyBytes) {
        try {
            final SecretKey key = new SecretKeySpec(keyBytes, keyDescription);
            // The Mac is looked up by the key's algorithm, so keyDescription must name a Mac
            // algorithm such as "HmacSHA256".
            final Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            return mac.doFinal(data);
        } catch (final NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
