/*
 * Receives each status that UserManager.notifyLoginStatus sends, as a LoginStatus value.
 */
package ticketnew.android.user;

public interface LoginStatusListener {
    public void OnLoginStatusChanged(@LoginStatus int loginStatus);
}
