// Stand-in for the native encryption library (libmtpencrypt), written for this project: it lets the
// crash uploads run on the JVM. keyEncrypt2 hands the bytes back unchanged and jniEncryptFile copies
// the file; nothing is encrypted.
package com.dallevex.mtp.encrypt;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class EncryptJni {

    public static byte[] keyEncrypt2(Context context, byte[] key, byte[] origin) {
        return origin == null ? null : origin.clone();
    }

    public static void jniEncryptFile(byte[] key, String sourcePath, String desPath) {
        try {
            Files.copy(Paths.get(sourcePath), Paths.get(desPath), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
        }
    }
}
