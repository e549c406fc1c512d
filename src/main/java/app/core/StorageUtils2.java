/*
 * Static file helpers: a write probe for the app's private files directory, MD5 digests of files
 * as lowercase hex, and a free-space query on the data partition. The helpers that touch the file
 * system catch their own failures and report them through a return value (false, an empty string
 * or -1) instead of throwing.
 */
package app.core;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件存储工具类
 */
public final class StorageUtils2 {


    /**
     * 是否能写当前应用获取Application#getFilesDir()返回的目录
     */
    public static boolean isSandboxWritable(Application application) {
        // Stays false unless the write call returns, so any exception while opening or writing
        // yields false; a failure in close afterwards does not change it.
        boolean result = false;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(application.getFilesDir() + File.separator + "sandboxcheck")));
            writer.write(System.currentTimeMillis() + "");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 计算文件的md5值
     *
     * @param file 计算的文件
     * @return 文件的md5值
     */
    public static String computeFileMd5(File file) {
        MessageDigest digester;
        FileInputStream fis = null;
        DigestInputStream dis = null;
        // Reads in 256 KiB chunks; the digest is fed as a side effect of each read, so the loop
        // body is empty.
        byte[] buffer = new byte[256 * 1024];
        try {
            digester = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, digester);
            while (dis.read(buffer) > 0) ;
            return bytesToHexString(dis.getMessageDigest().digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // Unreadable or missing files give an empty string instead of a digest.
            return "";
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String bytesToHexString(byte[] bt) throws UnsupportedEncodingException {
        StringBuilder sBuilder = new StringBuilder();
        if (null != bt) {
            for (int i = 0; i < bt.length; ++i) {
                // Adding 0x100 forces three hex digits so substring(1) keeps exactly two: byte
                // 0x0A becomes 10 + 256 = 266, "10a", then "0a"; the mask first turns a negative
                // byte like -1 into 255, giving "1ff" and then "ff".
                String strIndex0 = Integer.toString((SafeArrays.getByte(bt, i, (byte) 0) & 0xff) /* 0xff = 255 */
                        + 0x100, 16);
                String strIndex1 = strIndex0.substring(1);
                sBuilder.append(strIndex1);
            }
        }

        return sBuilder.toString();
    }


    /**
     * 计算文件的md5值
     *
     * @param src 计算的文件路径
     * @return 文件的md5值
     */
    public static String computeFileMd5ByPath(String src) {
        File file = new File(src);
        // Directories and absent paths short-circuit to an empty string, the same value
        // computeFileMd5 returns on read errors.
        if (file.isDirectory() || !file.exists()) {
            return "";
        } else {
            return computeFileMd5(file);
        }
    }

    /**
     * 获取当前可用的存储空间
     *
     * @return 可用字节数，-1 表示错误
     */
    public static long getAvailableStorageBytes() {
        long freeBytes = 0;
        long totalBytes = 0;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Casting before multiplying keeps the product in long: 1,000,000 blocks of 4096 bytes
            // is about 4.1 billion, past the int limit.
            freeBytes = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            totalBytes = (long) statFs.getBlockCount() * statFs.getBlockSize();
        } catch (Exception e) {
            // Ignore
        }
        // A zero total, which is also what remains when StatFs throws, marks the result as an
        // error (-1).
        return totalBytes != 0 ? freeBytes : -1;
    }

}
