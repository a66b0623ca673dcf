/*
 * Keeps one lazily created, process-wide login record that the login callbacks fill in and reset
 * back to empty values.
 */
package ticketnew.android.business.login;

import java.io.Serializable;

public class LoginInfo implements Serializable {

	public String name, email;
	public int loginType;
	public boolean isLogin;
	private static LoginInfo sInstance;

	public static LoginInfo getInstance() {
		if (sInstance == null) {
			sInstance = new LoginInfo();
		}
		return sInstance;
	}

	LoginInfo() {
		reset();
	}

	public void reset() {
		name = "";
		email = "";
		// -1 means no login type; the login code sets 1 for Google and 2 for Facebook.
		loginType = -1;
		isLogin = false;
	}
}
