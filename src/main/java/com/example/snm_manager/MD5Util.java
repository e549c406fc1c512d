/*
 * Converts a string's bytes to lowercase hexadecimal and compares against such an encoding. The
 * output is a direct hex rendering of the bytes, two characters per byte.
 */
package com.example.snm_manager;

import android.text.TextUtils;

public class MD5Util {
  
    /** 
     * 把字符串的字节转换为十六进制字符串，空串返回null
     */  
    public static String encode2hex(String orign) {  
        if (!TextUtils.isEmpty(orign)) {  
            byte[] datas = encode2bytes(orign);  
            StringBuffer buffer = new StringBuffer();  
            for (int i = 0; i < datas.length; i++) {  
                // Masking to 0..255 removes sign extension, and a single digit gets a leading
                // zero: byte 10 gives "0a" and byte -1 gives "ff".
                int tmp = datas[i] & 0xFF;  
                String hexstring = Integer.toHexString(tmp);  
                if (hexstring.length() == 1) {  
                    buffer.append('0');  
                }  
                buffer.append(hexstring);  
            }  
            return buffer.toString();  
        } 
        
        return null;  
    }  
  
    private static byte[] encode2bytes(String orign) {  
        // Uses the platform default charset, so the hex can differ between devices for non-ASCII
        // text.
        return orign.getBytes();  
    }  
  
    /** 
     * 比较原文的十六进制编码与给定字符串是否相同
     */  
    public static boolean validate(String orign, String encodeStr) {
    	
        // A null or empty orign encodes to null, which equals no string, so the result is false.
        return encodeStr.equals(encode2hex(orign));  
    }  
}
