package cn.syrerel.platform.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server addresses, the app info text and the AES encryption of passwords.
 */
public final class EvpUtil {
    // One AES-128 key per mode: 1 for what goes to the server, 2 for what the device keeps.
    private static final String[] KEYS = {"98platform-serve", "98platform-local"};

    private EvpUtil() {
    }

    /**
     * No table of paths: the address is the server's root followed by the request code.
     */
    public static String getHttpUrl(int reqType) {
        return "https://service.platform.example/" + reqType;
    }

    /**
     * No decoder for the app info is written here; the text is handed on as given.
     */
    public static String getAppInfo(String text) {
        return text;
    }

    /**
     * Base64 of the AES ciphertext of text; null for null.
     */
    public static String encrypt(int mode, String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, mode)
                    .doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException error) {
            throw new IllegalStateException(error);
        }
    }

    /**
     * The plain text, or null for null and for text that does not decrypt with this mode's key.
     */
    public static String decrypt(int mode, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, mode).doFinal(Base64.getDecoder().decode(text)),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException error) {
            return null;
        }
    }

    private static Cipher cipher(int operation, int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(operation, new SecretKeySpec(KEYS[mode - 1].getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
