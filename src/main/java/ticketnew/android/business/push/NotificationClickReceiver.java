/*
 * Dismisses a notification when its dismiss action is tapped, using the NID extra that
 * TnMessagingService put on that action's intent.
 */
package ticketnew.android.business.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ticketnew.android.utils.LogUtils;

public class NotificationClickReceiver extends BroadcastReceiver {
	private static final String TAG = NotificationClickReceiver.class.getSimpleName();


	@Override
	public void onReceive(Context context, Intent intent) {
		int nId = intent.getExtras().getInt("NID");

		try {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// A failure here is logged rather than thrown.
			notificationManager.cancel(nId);
		} catch (Exception e) {
			LogUtils.logError(TAG, e.toString());
		}
	}
}
