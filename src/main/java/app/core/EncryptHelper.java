/*
 * Wraps the native encryption library, which is loaded once in a static block whose failure is
 * swallowed so the class still loads. Both methods call the JNI class up to five times, retrying
 * after an UnsatisfiedLinkError and rethrowing it on the fifth attempt.
 */
package app.core;

import android.content.Context;

import com.dallevex.mtp.encrypt.EncryptJni;

public class EncryptHelper {

    static {
        try {
            System.loadLibrary("mtpencrypt");
        } catch (Throwable e) {
        }
    }

    // Retries while the native call fails to link or returns nothing.
    public static byte[] keyEncrypt(Context context, String key, byte[] origin) {
        // A null key is passed to native code as null; otherwise its bytes use the platform
        // default charset.
        byte[] keyByte = key == null ? null : key.getBytes();
        int retryTime = 5;
        byte[] encryptValue = null;
        for (int index = 0; index < retryTime; index++) {
            try {
                encryptValue = EncryptJni.keyEncrypt2(context, keyByte, origin);
            } catch (UnsatisfiedLinkError e) {
                if (retryTime == index + 1) {
                    throw e;
                }
            }
            // Five null results in a row end the loop and return null.
            if (null != encryptValue) {
                break;
            }
        }
        return encryptValue;
    }

    // Retries only while the native call fails to link.
    public static void encryptFile(Context context, String key, String sourcePath, String desPath) {
        byte[] keyByte = key == null ? null : key.getBytes();
        boolean tag = true;
        int retryTime = 5;
        for (int index = 0; tag && index < retryTime; index++) {
            tag = false;
            try {
                EncryptJni.jniEncryptFile(keyByte, sourcePath, desPath);
            } catch (UnsatisfiedLinkError e) {
                tag = true;
                if (retryTime == index + 1) {
                    throw e;
                }
            }
        }
    }

}
