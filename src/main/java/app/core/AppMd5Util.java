/*
 * Reads the installed package file in 8 KB chunks into an MD5 digest and returns it as lowercase
 * hex, 32 characters long.
 */
package app.core;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Stand-in for the operator sign-in SDK's app digest: MD5 of the installed package file, "" when
 * it can't be read.
 */
public final class AppMd5Util {
    public static String compute() {
        try (InputStream in = new FileInputStream(SnmottClient.getInstance().getApplication().getPackageCodePath())) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // The loop stops when read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
