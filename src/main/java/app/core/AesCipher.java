/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, always using the IV built from
 * the ivSeed text. Hex strings carry the ciphertext in and out. There are two ways to use it. The
 * shared instance from getInstance holds the built-in key and IV for encryptToString and
 * decryptString. Alternatively, createCipher builds an encrypt-mode Cipher from any key text,
 * which the static encrypt(Cipher, String) then uses.
 */
package app.core;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher{
public static AesCipher instance = null;
    public static String secretKeyText = "wHrF4v4c9gP6N4Hr";
    public static String ivSeed = "snmottclient2sdk";
    /**
     * Stays null if the key text cannot be encoded, so later encrypt or decrypt calls through this
     * instance get no result.
     */
    public SecretKeySpec key = null;
    public IvParameterSpec iv;
    /**
     * Uses the platform default charset; CBC needs these bytes to be exactly one 16-byte block.
     */
    public byte[] ivBytes = ivSeed.getBytes();

    public AesCipher()
    {
        try {
            byte[] secretKeyBytes = secretKeyText.getBytes("ASCII");
            key = new SecretKeySpec(secretKeyBytes,"AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        iv = new IvParameterSpec(ivBytes);
    }

    public static AesCipher getInstance()
    {
        // The second check inside the lock makes threads that raced past the first check reuse the
        // instance built by whichever thread got the lock first.
        if (null == instance)
        {
            synchronized (AesCipher.class){
                if (null == instance)
                {
                    instance = new AesCipher();
                }
            }
        }
        return instance;
    }

    public static byte[] encrypt(String cipherName, SecretKey key,
                                  IvParameterSpec iv, byte[] plaintext) {
        // Any failure is reported as null rather than thrown, such as an unknown transformation, a
        // key length AES rejects, or bad padding on decrypt.
        try {
            Cipher cipher = Cipher.getInstance(cipherName);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(plaintext);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(String cipherName, SecretKey key,
                                  IvParameterSpec iv, byte[] ciphertext) {
        try {
            Cipher cipher = Cipher.getInstance(cipherName);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(ciphertext);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An AES/CBC cipher in encrypt mode with the given key text and this class's IV, for encrypt.
     */
    public static Cipher createCipher(String keyText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key bytes are the key text in ASCII, so its length picks the AES key size; any
            // length other than 16, 24 or 32 fails init and yields null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyText.getBytes("ASCII"), "AES"),
                    new IvParameterSpec(ivSeed.getBytes()));
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text encrypted with a cipher from createCipher, as hex; null without a cipher or on failure.
     */
    public static String encrypt(Cipher cipher, String text) {
        if (cipher == null) {
            return null;
        }
        try {
            // doFinal resets the Cipher to its initialized state, so one cipher from createCipher
            // can encrypt many texts in turn, though never from two threads at once.
            return HexEncoder.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密字符串
     * @param content 密文
     */
    public final String decryptString(String content) {
        byte[] encryptedBytes = HexDecoder.decode(content);
        byte[] decrypted = decrypt("AES/CBC/PKCS5Padding", key, iv,
                encryptedBytes);
        return new String(decrypted);
    }

    /**
     * 加密字节数组
     * @param originBytes  加密前字节数组
     */
    public final String encryptToString(byte[] originBytes) {
        byte[] encrypted = encrypt("AES/CBC/PKCS5Padding", key, iv,
                originBytes);
        return HexEncoder.encode(encrypted);
    }

}
