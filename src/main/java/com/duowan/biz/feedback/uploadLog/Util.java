/*
 * Computes a file's MD5 digest by streaming it through a DigestInputStream and returns it as a
 * lowercase hex string, formatted by bytesToHexString. On an I/O error or a missing algorithm the
 * result is an empty string.
 */
package com.duowan.biz.feedback.uploadLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    public static String encryptFileMD5(File file) {
        MessageDigest msgDigest = null;
        DigestInputStream dIs = null;
        String hexStr = "";
        FileInputStream stream = null;

        try {
            msgDigest = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            dIs = new DigestInputStream(stream, msgDigest);

            // read stream
            byte[] buffer = new byte[256 * 1024];
            // noinspection StatementWithEmptyBody
            while (dIs.read(buffer) > 0) {
                ;
            }

            // to get md5 value
            msgDigest = dIs.getMessageDigest();

            // format result
            byte[] hash = msgDigest.digest();

            hexStr = bytesToHexString(hash);

        } catch (IOException e) {
        } catch (NoSuchAlgorithmException e) {
        } finally {
            if (dIs != null) {
                try {
                    dIs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return hexStr;
    }

    public static String bytesToHexString(byte[] bytes) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();

        if (bytes == null)
            return result.toString();

        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair. Byte
            // -1 gives 255+256=511, which is "1ff" and then "ff"; byte 10 gives 266, which is
            // "10a" and then "0a".
            String hex = Integer.toString((bytes[i] & 0xff) + 0x100, 16);
            hex = hex.substring(1);
            result.append(hex);
        }

        return result.toString();
    }
}
