/*
 * Keeps a token and a secret in memory and persists each through one CredentialStore. The setters
 * write both the field and the store, the getters prefer the cached field and fall back to the
 * store, and the clear methods reset both.
 */
package ticketnew.android.user.session;

import ticketnew.android.user.UserManager;

public final class CredentialManager {
    private CredentialManager() { }

    public static CredentialManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Built when the singleton is first created, so UserManager must already hold a non-null
     * context, because CredentialStore opens preferences from it.
     */
    private CredentialStore store = new CredentialStore(UserManager.getInstance().getContext());

    //use cache
    private String cachedToken;
    private String cachedSecret;

    public String getToken() {
        // A value loaded from the store is not put back into cachedToken, so each call reads and
        // decrypts storage again until setToken runs.
        if (cachedToken == null) {
            return store.loadSecret();
        }
        return cachedToken;
    }

    public void setToken(String token) {
        cachedToken = token;
        store.storeSecret(token);
    }

    public void clearToken() {
        cachedToken = null;
        store.clearAll();
    }

    public String getSecret() {
        // Behaves like getToken: a loaded value is not cached, so each call reads storage until
        // setSecret runs.
        if (cachedSecret == null) {
            return store.loadDecrypted();
        }
        return cachedSecret;
    }

    public void setSecret(String secret) {
        cachedSecret = secret;
        store.storeEncrypted(secret);
    }

    public void clearSecret() {
        cachedSecret = null;
        store.clear();
    }

    private static class Holder {
        public static CredentialManager INSTANCE = new CredentialManager();
    }
}
