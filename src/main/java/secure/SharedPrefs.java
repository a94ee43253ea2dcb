/*
 * Wraps a SharedPreferences so that each key name is stored as a URL-safe Base64 SHA-256 hash, and
 * each value as Base64 of a random 16-byte IV followed by its AES/CBC ciphertext. The static
 * preferences and secretKey are shared by all instances and must be set before any read or write.
 * The typed getters parse the decrypted string, so every value enters through putString.
 */
package secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's encrypted preferences: each value is stored AES-encrypted (CBC, random IV) under a
 * hashed name, in the default SharedPreferences, with the per-install key that App creates.
 */
public class SharedPrefs {
    public static SharedPreferences preferences;
    public static SecretKey secretKey;

    public static String getKeyName(Context context) {
        // Hashed in the same way as value names, so the same package always maps to the same entry
        // name.
        return hash(context.getPackageName() + ".secret_key");
    }

    public static String encodeKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static SecretKey decodeKey(String encoded) {
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    private static String hash(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            // The 32 digest bytes become a 44-character name. URL_SAFE uses '-' and '_' in place
            // of '+' and '/'.
            return Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encrypt(String value) {
        try {
            // A fresh IV on each write makes equal values store as different text. decrypt reads
            // the IV back from the first 16 bytes.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // PKCS5 padding rounds up to whole 16-byte blocks and always adds at least one byte.
            // For example, "true" (4 bytes) gives 16 bytes of ciphertext, which is 32 bytes with
            // the IV and 44 Base64 characters.
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or broken padding all return null here, and getString turns
            // that into the default.
            return null;
        }
    }

    public boolean contains(String key) {
        return preferences.contains(hash(key));
    }

    public String getString(String key, String defaultValue) {
        String stored = preferences.getString(hash(key), null);
        String value = stored == null ? null : decrypt(stored);
        return value == null ? defaultValue : value;
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // parseBoolean gives true only for "true", ignoring case; any other text reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(hash(key)).apply();
        } else {
            preferences.edit().putString(hash(key), encrypt(value)).apply();
        }
    }
}
