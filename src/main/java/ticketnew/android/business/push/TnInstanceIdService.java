/*
 * Reacts to Firebase token refreshes by starting FcmRegistrationService, which does the network
 * work on its own worker thread; onStart only forwards to the superclass.
 */
package ticketnew.android.business.push;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

import ticketnew.android.utils.LogUtils;

public class TnInstanceIdService extends FirebaseInstanceIdService {

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * A refreshed token is sent to the server by FcmRegistrationService.
	 */
	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		LogUtils.logInfo("Dana", "TnInstanceIdService started");
		startService(new Intent(this, FcmRegistrationService.class));
    }
}
