/*
 * Stand-in for the maker's base library (com.hlcjr.base): the 3DES encoding shared with the server
 * (DESede/ECB/PKCS5Padding, Base64 text), keyed by BaseConfig.DES_KEY.
 */
package com.hlcjr.base.encrypt;

import com.hlcjr.base.BaseConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptInterface {

    public static String desEncryptData(String data) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return null;
        }
    }

    public static String desUnEncryptData(String data) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(BaseConfig.DES_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher;
    }
}
