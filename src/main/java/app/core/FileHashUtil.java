/*
 * Computes a hex MD5 digest of a file and keeps the app id and channel as static strings.
 * queryAppId reads from AppInfoUtil, not from the appId field.
 */
package app.core;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileHashUtil {

    public static String queryAppId() {
        return AppInfoUtil.getAppId();
    }

    /**
     * Reads the file in 1 KB chunks into the digest. Any exception, such as a missing file, yields
     * an empty string.
     */
    public static String computeFileMd5(String filePath) {
        try {
            byte[] buffer = new byte[1024];
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            int bytesRead;
            FileInputStream inputStream = new FileInputStream(filePath);

            while (true) {
                bytesRead = inputStream.read(buffer);

                if (bytesRead == -1) {
                    break;
                }

                md5Digest.update(buffer, 0, bytesRead);
            }

            inputStream.close();

            // Signum 1 makes the digest a positive number. BigInteger.toString(16) drops leading
            // zeros, so the result can be shorter than 32 characters.
            BigInteger md5Value = new BigInteger(1, md5Digest.digest());
            return md5Value.toString(16);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    public static String appId = "";
    public static String appChannel = "";
}
