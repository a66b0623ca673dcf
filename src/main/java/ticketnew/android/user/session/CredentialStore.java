/*
 * Persists strings in app-private SharedPreferences after encrypting them with AesCipher, and
 * decrypts them on read. Writes go through putString3 and reads through getString, and both cope
 * with a null prefs. An encryption failure is logged and nothing is written, so any earlier stored
 * value stays in place.
 */
package ticketnew.android.user.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ticketnew.android.user.util.AesCipher;
import ticketnew.android.utils.KeyUtils;
import ticketnew.android.utils.LogUtils;

public class CredentialStore {

    private static final String TAG = "";

    private SharedPreferences prefs;

    public CredentialStore(Context context) {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    /**
     * 简单的对称加密保存
     */
    public void storeEncrypted(String token) {
        String encrypted = null;
        try {
            encrypted = AesCipher.encrypt(KeyUtils.toKey(getKey()), token);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        if (encrypted != null) {
            putString3("", encrypted);
        }
    }

    public String loadDecrypted() {
        String encrypted = getString("");
        // When nothing is stored, getString yields its empty default, which is returned without
        // decrypting; a caller therefore gets an empty string for absent data and null only when
        // decryption throws.
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        String decrypted = null;
        try {
            decrypted = AesCipher.decrypt(KeyUtils.toKey(getKey()), encrypted);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        return decrypted;
    }

    /**
     * Follows the same steps as storeEncrypted: encrypt, log any exception, and write only when
     * the result is non-null.
     */
    public void storeSecret(String secret) {
        String encrypted = null;
        try {
            encrypted = AesCipher.encrypt(KeyUtils.toKey(getKey()), secret);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        if (encrypted != null) {
            putString3("", encrypted);
        }
    }

    /**
     * Mirrors loadDecrypted, including the empty result when nothing is stored and the null result
     * on a decryption error.
     */
    public String loadSecret() {
        String encrypted = getString("");
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        String secret = null;
        try {
            secret = AesCipher.decrypt(KeyUtils.toKey(getKey()), encrypted);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        return secret;
    }

    public void clear() {
        // apply() makes the removal visible to the next read at once and writes it to disk in the
        // background.
        prefs.edit().remove("").apply();
    }

    public void clearAll() {
        prefs.edit().remove("").apply();
    }

    private void putString3(String s3Key, String token) {
        if (prefs != null) {
            // apply() updates the in-memory preferences immediately and saves to disk
            // asynchronously, so the write does not block the caller.
            prefs.edit()
                    .putString(s3Key, token)
                    .apply();
        }
    }

    private String getString(String s3Key) {
        if (prefs != null) {
            // Falls back to an empty default, which the load methods treat as nothing stored.
            return prefs.getString(s3Key, "");
        }
        return "";
    }

    /**
     * The text KeyUtils.toKey turns into the cipher key; encryption and decryption both derive
     * their key from it, so it must match between writing and reading a value.
     */
    private String getKey() {
        return "";
    }

}
