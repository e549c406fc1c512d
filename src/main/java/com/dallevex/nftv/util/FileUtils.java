/*
 * Provides file helpers: MD5 digests of a whole file or of one chunk at an offset, checks of free
 * space on the data partition, and a probe that writes a small file into the app's private files
 * directory. Each helper opens and closes its own streams. Failure is reported through a return
 * value, an empty string, false or -1, rather than an exception. Both digest paths produce 32
 * lowercase hex characters, one through bytesToHexString and the other through BigInteger with
 * zero padding.
 */
package com.dallevex.nftv.util;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

import com.raldavex.collections.ArrayEx;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * provide functions to deal with files
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {

    }

    /**
     * 计算文件的MD5值
     */
    public static String encryptFileMD5(String path) {
        File file = new File(path);
        // Directories and missing paths return the empty string without opening anything.
        if (file.isDirectory() || !file.exists()) {
            return "";
        }

        return encryptFileMD5(file);
    }

    /***
     * 获取文件的md5值
     */
    public static String encryptFileMD5(File file) {
        MessageDigest fetchDigest;
        InputStream is = null;
        DigestInputStream dis = null;
        try {
            fetchDigest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            dis = new DigestInputStream(is, fetchDigest);
            // Each read through the DigestInputStream feeds its bytes into the MD5 state, so the
            // empty loop simply drains the file in 256 KiB blocks until read returns -1 at end of
            // file.
            byte buf[] = new byte[256 * 1024];
            while (dis.read(buf) > 0) {
            }

            MessageDigest messageDigest = dis.getMessageDigest();
            byte digest[] = messageDigest.digest();
            // An MD5 digest is 16 bytes, so the result is 32 hex characters; IOException in the
            // catch below also covers the UnsupportedEncodingException this call declares.
            return bytesToHexString(digest);

        } catch (IOException | NoSuchAlgorithmException e) {
        } finally {
            // Closing the DigestInputStream also closes the FileInputStream it wraps.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading fails or MD5 is unavailable.
        return "";
    }

    /**
     * 将字节数组转换成十六进制字符串
     *
     * @param bts 需要转换的字节数组
     * @return 返回十六进制字符串
     * @throws UnsupportedEncodingException 不支持编码Exception
     */
    public static String bytesToHexString(byte[] bts) throws UnsupportedEncodingException {
        StringBuilder des = new StringBuilder();
        // A null array yields an empty string.
        if (bts != null) {
            for (int i = 0; i < bts.length; i++) {
                // Adding 0x100 to the unsigned byte forces a three-digit hex string, and dropping
                // its leading 1 keeps the zero pad: byte 0x0a gives 266, then "10a", then "0a".
                des.append(Integer.toString((ArrayEx.get(bts, i, (byte) 0) & 0xff) + 0x100, 16).substring(1));
            }
        }
        return des.toString();
    }

    public static String getFileChunkMd5(File file, long chunkStart, int chunkSize) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            // Null or missing files have already returned the empty string; an unreadable file
            // throws FileNotFoundException here and also ends with the empty string.
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                byte[] buff = new byte[chunkSize];
                raf.seek(chunkStart);
                // A single read fetches at most chunkSize bytes, fewer near end of file, and only
                // the bytes actually read are hashed; a start at or past the end returns -1 and
                // hashes nothing.
                int len = raf.read(buff);
                if (len != -1) {
                    digest.update(buff, 0, len);
                }
                // Signum 1 keeps the value positive, but toString drops leading zeros, so the loop
                // pads back to 32 characters; a digest whose first byte is 0x00 prints at most 30
                // digits before padding.
                String md5 = new BigInteger(1, digest.digest()).toString(16);

                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }
                return md5;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean checkRomSpaceEnough(long filesize) {
        long allSize = 0, freeSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Casting to long before multiplying keeps the product from overflowing int, e.g.
            // 1,000,000 blocks of 4096 bytes is about 4.1 billion bytes.
            freeSize = (long) stat.getAvailableBlocks()
                    * stat.getBlockSize();
            allSize = (long) stat.getBlockCount() * stat.getBlockSize();

        } catch (Exception ignored) {
        }

        // If StatFs fails, allSize stays 0 and the answer is false; otherwise the free bytes must
        // be strictly greater than filesize.
        return allSize > 0 && freeSize > filesize;
    }

    public static long getRomSpace() {
        long allSize = 0, freeSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            freeSize = (long) stat.getAvailableBlocks()
                    * stat.getBlockSize();
            allSize = (long) stat.getBlockCount() * stat.getBlockSize();

        } catch (Exception ignored) {
        }
        // -1 marks a failed or empty stat; otherwise the available bytes on the data partition are
        // returned.
        return allSize != 0 ? freeSize : -1;
    }

    public static boolean checkSandBoxPermission(Application context) {
        BufferedWriter bufferedWriter = null;
        try {
            // Opening creates or truncates sandboxcheck in the app's files directory; the written
            // text sits in the buffer and reaches the file when close runs in finally.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(context.getFilesDir() + File.separator + "sandboxcheck")));
            bufferedWriter.write(System.currentTimeMillis() + "");
            // The result is decided before finally runs, so an IOException while closing is only
            // printed and true is still returned.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
