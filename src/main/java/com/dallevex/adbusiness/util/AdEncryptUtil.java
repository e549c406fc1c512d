/*
 * Encrypts a string with AES and returns it Base64-encoded, using one of two static seeds as the
 * key depending on developer mode. getEncryptInfo is the only public path. It calls encryptAES,
 * which delegates to desTemplate, then hands the bytes to base64Encode. Any failure along the way
 * collapses to an empty string.
 */
package com.dallevex.adbusiness.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdEncryptUtil {
    private static final String AES_Algorithm = "AES";
    private static final String AES_Transformation = "AES/ECB/PKCS5Padding";
    /**
     * Public and non-final, so the key can be reassigned at runtime; its byte length must be a
     * valid AES key length, or encryption fails.
     */
    public static String SEED = "REPLACE_WITH_KEY";
    public static String SEED_DEBUG = "REPLACE_DEBUG_KY";

    /**
     * 对称加密算法模板
     *
     * @param data           需要加密解密的数据
     * @param key            密钥
     * @param algorithm      密钥算法
     * @param transformation 加密算法/工作模式/填充方式
     * @param encrypt        true：加密操作，false：解密操作
     * @return
     */
    private static byte[] desTemplate(byte[] data, byte[] key, String algorithm, String transformation, boolean encrypt) {
        // Missing or empty data or key short-circuits to null instead of reaching the Cipher.
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }

        try {
            //生成密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            //创建密码器
            Cipher cipher = Cipher.getInstance(transformation);
            //初始化密码器
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec, new SecureRandom());
            //加密或解密
            return cipher.doFinal(data);
        } catch (Throwable e) {
            // Every failure, including an invalid key length, is swallowed and returned to the
            // caller as null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES算法加密
     *
     * @param data 待加密的数据
     * @param key  加密key
     * @return
     */
    private static byte[] encryptAES(byte[] data, byte[] key) {
        return desTemplate(data, key, AES_Algorithm, AES_Transformation, true);
    }

    /**
     * base64编码操作
     *
     * @param bytes 编码数据
     * @return
     */
    private static String base64Encode(byte[] bytes) {

        // A null from desTemplate lands here and becomes an empty string, the same result as empty
        // input.
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        return new String(Base64.encode(bytes, 11));
    }

    public static String getEncryptInfo(String info) {
        if (TextUtils.isEmpty(info)) return "";
        String seed = SEED;
        if (HyAdManagerInner.isIsDeveloper()) {
            seed = SEED_DEBUG;
        }
        // Both info and seed are converted to bytes with the platform default charset.
        return base64Encode(encryptAES(info.getBytes(),
                seed.getBytes()));
    }
}
