/*
 * Holds a local broadcast receiver that reads the login_status extra set by
 * UserManager.broadcastLoginStatus, falling back to LOGIN_STATUS_INVALID when the extra is absent.
 */
package ticketnew.android.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class LoginStatusReceiver {
    private class LoginBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("login_status", LoginStatus.LOGIN_STATUS_INVALID);
        }
    }
}
