/*
 * Computes a file's MD5 digest and returns it as lower-case hex, or an empty string when the file
 * cannot be read or MD5 is unavailable. encryptFileMD5 streams the file through a
 * DigestInputStream and passes the digest bytes to bytesToHexString.
 */
package com.dallevex.nftv.report.impl.uploadlog;

import com.raldavex.collections.ArrayEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    public static String encryptFileMD5(File file) {

        MessageDigest md5 = null;
        FileInputStream inputStream = null;
        DigestInputStream dis = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            dis = new DigestInputStream(inputStream, md5);

            // Uses a 256 KiB buffer; the DigestInputStream updates the digest as bytes pass
            // through.
            byte[] b = new byte[256 * 1024];
            //读取文件字节码
            while ((dis.read(b)) > 0) ;

            // The loop throws away the data and stops when read returns -1 at end of stream.
            return bytesToHexString(dis.getMessageDigest().digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // fall through and return an empty digest
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String bytesToHexString(byte[] src) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        // A null array gives an empty string.
        if (src != null) {
            for (int i = 0; i < src.length; ++i) {
                int v = ArrayEx.get(src,i,(byte)0) & 0xff;
                // Adding 0x100 keeps two digits per byte: 0x0A gives v=10, then 266 becomes "10a",
                // and substring(1) leaves "0a".
                String hv = Integer.toString(v + 0x100, 16).substring(1);
                stringBuilder.append(hv);
            }
        }
        return stringBuilder.toString();

    }

}
