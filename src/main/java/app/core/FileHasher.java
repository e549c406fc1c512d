/*
 * Computes a file's MD5 by streaming it through a DigestInputStream in 256 KB chunks and returns
 * the digest as a lowercase hex string. It returns an empty string when reading raises an
 * IOException or MD5 is unavailable.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {

    public static String computeMd5(File file) {
        String rtn = "";
        MessageDigest digest = null;
        FileInputStream in = null;
        DigestInputStream dis = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            dis = new DigestInputStream(in, digest);

            byte[] bytes = new byte[1024 * 256];
            // Reading alone feeds the digest, and read returns -1 at end of file, which ends the
            // loop.
            while (dis.read(bytes) > 0) {
                //原始文件只读取不需要写文件
            }
            rtn = bytesToHexString(dis.getMessageDigest().digest());
        } catch (IOException | NoSuchAlgorithmException ex) {
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return rtn;
    }

    public static String bytesToHexString(byte[] bytes) throws UnsupportedEncodingException {
        StringBuilder buffer = new StringBuilder();
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                byte iByte = SafeArrays.getByte(bytes, i, (byte) 0);
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0A gives 266, then "10a", then "0a"; byte -1 gives 511, then "1ff", then
                // "ff".
                buffer.append(Integer.toString((iByte & 0xff) + 0x100, 16).substring(1));
            }
        }
        return buffer.toString();
    }
}
