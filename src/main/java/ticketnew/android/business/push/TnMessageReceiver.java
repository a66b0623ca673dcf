package ticketnew.android.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ticketnew.android.business.navigation.Navigator;

/**
 * 公用廣播接收器
 * 目前管理 : 通知欄所使用click廣播及相關操作
 */
public class TnMessageReceiver extends BroadcastReceiver {
	/**
	 * TnMessagingService sets this action on the tap intent of each notification it builds.
	 */
	public static final String ACTION_CLICK = "ticketnew.android.ACTION_CLICK";
	public static final String DATA_BODY = "DATA_BODY";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other actions are ignored.
		if (ACTION_CLICK.equals(action)) {
			// 通知欄使用
			String data = intent.getStringExtra(DATA_BODY);
			// The body holds the Scheme value from the push message; a null or empty one opens
			// nothing.
			if (!TextUtils.isEmpty(data)) {
				//navigate
				Navigator.navigate(context, data);
			}
		}
	}
}
