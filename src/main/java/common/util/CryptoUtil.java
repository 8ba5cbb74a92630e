/*
 * encrypt and decrypt each get a fresh AES/CBC/PKCS5Padding cipher from cipher, built on KEY. They
 * convert between UTF-8 text and unwrapped Base64, so a value encrypted here decrypts back to the
 * same string. logError does not use the cipher; it writes a throwable to the error log.
 */
package common.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's reversible string cipher (AES, Base64 text) for the values the server and the app
 * exchange encrypted (ids, names, phone numbers, the saved password), and the app's error log.
 */
public class CryptoUtil {
    public static final String KEY = "alvavexStudyChk!";

    public static Cipher cipher(int mode) throws Exception {
        // AES accepts only 16, 24 or 32 key bytes, so the UTF-8 length of KEY must be one of those
        // or init throws.
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Padding rounds up to whole 16-byte blocks. A 5-byte text becomes one block, 24 Base64
        // characters. A 16-byte text gains a full extra block, giving 32 bytes and 44 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static void logError(Throwable error) {
        // String.valueOf turns a missing message into the text null, so an exception without a
        // message still logs with its stack trace.
        Log.e("StudyCheck", String.valueOf(error.getMessage()), error);
    }
}
