/*
 * Computes the MD5 digest of a file's contents and returns it as lowercase hex text. md5OfFile
 * streams the file in 8 KB chunks into a MessageDigest, then passes the 16-byte digest to
 * toHexString, which yields exactly two hex characters per byte, so a full result is 32 characters
 * long.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util {
    
    public static String toHexString(byte[] b) {
        if(b == null){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns the signed byte into 0..255; without the zero pad below, a
            // byte such as 0x0A would render as "a" and shift every later digit.
            int value = b[i]&0xFF;
            if(value < 0x10){
                sb.append("0");
            }
            sb.append(Integer.toHexString(b[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String md5OfFile(File file) {
        StringBuffer sb = new StringBuffer();
        // A null file gives null, whereas a read or algorithm failure below gives the empty
        // buffer's text, an empty string.
        if(file == null){
            return null;
        }
        
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            sb.append(toHexString(messageDigest.digest()));
            return sb.toString();
        } catch (NoSuchAlgorithmException e){
            return sb.toString();
        } catch (IOException e){
            return sb.toString();
        } finally {
            // The stream is closed on every exit path, including the early returns in the catch
            // blocks, and an error from close does not change the returned value.
            if(in != null){
                try{
                    in.close();
                } catch (IOException e){
                }
            }
        }
    }
}
