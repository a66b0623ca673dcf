/*
 * Keeps an estimate of the offset between the server clock and the device clock, so that callers
 * can read server time. init and retrySync start an asynchronous time request unless a sync is
 * already marked. The shared listener measures the round trip, computes the offset, and stores it
 * both in timeDiff and in AppInfo. isSynced is set before each request and cleared on failure, on
 * unInit, and when the device date or time changes; a date or time change also fires a fresh
 * request. The receiver is registered at most once until unInit resets its flag.
 */
package ticketnew.android.hermes.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

public class TimeSyncer extends BaseHermesService {

    static final String TAG = TimeSyncer.class.getSimpleName();
    /**
     * Server time minus device time in milliseconds; it stays 0 until a response succeeds, so
     * getCurrentServerTime falls back to the plain device clock.
     */
    static long timeDiff = 0;

    /**
     * True from the moment a request is sent, not only after it succeeds, so repeated init or
     * retrySync calls return early while a request is in flight.
     */
    @NonNull static AtomicBoolean isSynced = new AtomicBoolean(false);
    @NonNull private static AppTimeChangeReceiver timeReceiver = new AppTimeChangeReceiver();
    @NonNull private static AtomicBoolean isReceiverRegistered = new AtomicBoolean(false);

    public static long getCurrentServerTime() {
        return System.currentTimeMillis() + timeDiff;
    }

    public static void init(@NonNull Context context) {
        if (isSynced.get()) return;
        asyncTime();
        if (isReceiverRegistered.compareAndSet(false, true)) registerTimeReceiver(context);
    }

    public static void retrySync() {
        if (isSynced.get()) return;
        asyncTime();
    }


    public static void unInit(@NonNull Context context) {
        try {
            isSynced.set(false);
            isReceiverRegistered.set(false);
            // The flags are reset before unregistering so that a later init can sync and register
            // again even if unregisterReceiver throws, as it does for a receiver that was never
            // registered.
            context.unregisterReceiver(timeReceiver);
        } catch (Exception ex) {

        }
    }

    private static void registerTimeReceiver(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeReceiver, intentFilter);
    }

    static OnHermesResponseListener listener = new OnHermesResponseListener() {

        // Set in onPrepare and read in onSuccess to measure the round trip of the request.
        long startTime;

        @Override
        public void onPrepare() {
            startTime  = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(HermesResponse hermesResponse) {

            // Half the round trip is taken as the one-way delay: a request sent at 1000 and
            // answered at 1200 adds 100 ms to the server's value.
            long networkTimeDiff = (System.currentTimeMillis() - startTime) >> 1;

            try {

                TimeResponse response = (TimeResponse) hermesResponse.response;
                // With result 5000, a delay of 100 and a device time of 1200 now, timeDiff becomes
                // 3900, so later server-time reads return device time plus 3900.
                timeDiff = response.result + networkTimeDiff - System.currentTimeMillis();
                AppInfo.getInstance().setTimeOffset(timeDiff);

            } catch (Exception e) {
                LogUtils.logError(TAG, e.toString());
            }
        }

        @Override
        public void onFail(int code, String desc) {
            // Clearing the flag lets a later init or retrySync send the request again.
            isSynced.set(false);
        }

    };

    private  static void asyncTime() {
        // The flag is marked before sending so that a second caller during the request returns
        // early.
        isSynced.set(true);
        TimeSyncer timeSyncer = new TimeSyncer();
        HermesRequest request = new HermesRequest();
        request.requestType = 0;
        request.realRequest = new TimeRequest();
        request.responseClz = TimeResponse.class;
        request.listener = listener;
        timeSyncer.asyncRequest(request);
    }


    private static class AppTimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // A date or time change makes the stored offset stale, so a new request is always
            // sent, even if another is still in flight.
            isSynced.set(false);
            asyncTime();
        }

    }
}
