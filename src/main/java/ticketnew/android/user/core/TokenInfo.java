/*
 * Serializable contract exposing a session string and a refresh-token string.
 */
package ticketnew.android.user.core;

import java.io.Serializable;

public interface TokenInfo extends Serializable {
    String session();

    String refreshToken();
}
