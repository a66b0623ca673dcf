/*
 * Runs on an IntentService worker thread. It reads the current Firebase token and, when there is
 * one, sends it Base64-encoded to the server through FcmRegisterBusinessService. The reply is only
 * logged, and nothing is retried or stored.
 */
package ticketnew.android.business.push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.iid.FirebaseInstanceId;

import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.utils.LogUtils;

public class FcmRegistrationService extends IntentService{

	private static final String THREAD_NAME = "FcmRegistrationService";

	/**
	 * The name argument is ignored; both constructors use the fixed worker thread name.
	 */
	public FcmRegistrationService(String name) {
		super(THREAD_NAME);
	}

	public FcmRegistrationService() {
		super(THREAD_NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String token = FirebaseInstanceId.getInstance().getToken();
		LogUtils.logInfo(THREAD_NAME, "FCM token : " + (token != null ? "received" : "null"));
		// A null or empty token sends nothing; the log records only whether a token arrived, never
		// the token itself.
		if (!TextUtils.isEmpty(token)) {
			sendTokenToServer(token);
		}
	}

	private void sendTokenToServer(String token) {
        // The token is turned into bytes with the platform default charset, and Base64.DEFAULT
        // adds line breaks, including a trailing one, to the encoded text.
        String base64Token = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
        FcmRegisterBusinessService service = new FcmRegisterBusinessService();
        LogUtils.logDebug(THREAD_NAME, "base64Token length " + base64Token.length());
        service.fcmRegisterDevice(base64Token, new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                LogUtils.logDebug(THREAD_NAME, "onSucess sendTokenToServer: ");
            }

            @Override
            public void onFail(int errorCode, String requestReturn) {
                LogUtils.logDebug(THREAD_NAME, "onFail " + errorCode + " " + requestReturn);
            }
        });
    }
}
