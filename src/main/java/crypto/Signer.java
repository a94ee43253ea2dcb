/*
 * Computes an HMAC-SHA256 of the UTF-8 text, keyed by the UTF-8 bytes of key, and returns it as
 * single-line Base64; the static sign is the only way in.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a text with a key: HMAC-SHA256, Base64 without line breaks.
 */
public final class Signer {

    private Signer() {
    }

    public static String sign(String text, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The 32-byte digest becomes 44 Base64 characters with padding, and NO_WRAP leaves out the
        // trailing line break.
        return Base64.encodeToString(signature, Base64.NO_WRAP);
    }
}
