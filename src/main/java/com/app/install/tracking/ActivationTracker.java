/*
 * Runs activation as a numbered state machine on the main thread. `runSteps` executes steps
 * starting at `state` and stops when a step hands work to the single background executor or sets
 * no next step. The background tasks `ApkReader` and `HttpReportTask` post a runnable back to the
 * main thread that sets `state` and calls `runSteps` again. The steps are: 1 process check, 2
 * stored-state check, 3 APK read, 4 result callback, 5 referrer parse and store, 6 report, 7
 * finish. The finished flag in `TrackerPrefs` makes later launches skip straight to step 7.
 */
package com.app.install.tracking;

import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.install.TrackerListener;
import com.app.install.core.AppInfo;
import com.app.install.core.InitQueue;
import com.app.install.reflect.InstanceCache;
import com.app.install.storage.SharedPrefsStore;
import com.app.install.threads.NamedThreadFactory;
import com.app.install.tracking.prefs.TrackerPrefs;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ActivationTracker {

    static final String TAG = ActivationTracker.class.getSimpleName();

    /**
     * The next step to run; 0 means none.
     */
    int state;
    /**
     * True from step 1 until step 7, so `StartStep` ignores new starts in between.
     */
    boolean active;
    String referrer;

    final Runnable readApkTask = new ApkReader(this);

    final Runnable handleResultTask = new ReportStep(this);

    /**
     * One worker thread, so the APK read and the HTTP report never run at the same time.
     */
    final Executor executor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("APKTrackerJob"));

    public TrackerListener listener;

    /**
     * Runs the steps from {@link #state} on until a step hands its work to
     * another thread or no next step is set.
     */
    static int runSteps(ActivationTracker tracker, int result) {
        // Each pass clears `state` first, so a step that sets nothing ends the loop. Steps that
        // use `continue` skip the assignment to `result`, which keeps its earlier value (1 after a
        // hand-off, otherwise the caller's value).
        do {
            int current = tracker.state;
            int stepResult = 0;
            tracker.state = 0;
            switch (current) {
                case 1: // check process
                    tracker.active = true;
                    if (AppInfo.isMainProcess()) {
                        tracker.state = 2;
                    } else {
                        // A result of 2 makes step 7 skip setting the finished flag.
                        stepResult = 2;
                        tracker.state = 7;
                    }
                    break;
                case 2: { // check stored state
                    TrackerPrefs prefs = InstanceCache.get(TrackerPrefs.class);
                    if (prefs.getPrefs().getBoolean(TrackerPrefs.KEY_FINISHED, false)) {
                        stepResult = 2;
                        tracker.state = 7;
                    } else if (!prefs.canReport() || !prefs.contains2(TrackerPrefs.KEY_CLICK_ID)) {
                        tracker.state = 3;
                    } else {
                        tracker.state = 6;
                    }
                    break;
                }
                case 3: // start job
                    tracker.referrer = null;
                    tracker.executor.execute(tracker.readApkTask);
                    if (tracker.listener != null) {
                        tracker.listener.onStart();
                    }
                    // A result of 1 ends the loop; `ReportStep` later resumes at step 4.
                    result = 1;
                    continue;
                case 4: { // publish result.
                    boolean succeed = !TextUtils.isEmpty(tracker.referrer);
                    if (tracker.listener != null) {
                        tracker.listener.onResult(succeed ? 1000 : 1001);
                    }
                    // With an empty referrer, the caller's result (0 from `ReportStep`) reaches
                    // step 7, so the run is marked finished.
                    tracker.state = succeed ? 5 : 7;
                    continue;
                }
                case 5: { // store referrer
                    TrackerPrefs prefs = InstanceCache.get(TrackerPrefs.class);
                    String pub = null;
                    String clickId = null;
                    String subPub = null;
                    // For example, "UMT:click_id=abc`pub=p1`subpub=s1" yields `clickId` "abc",
                    // `pub` "p1" and `subPub` "s1". Tokens are split on backticks, and unknown
                    // tokens are ignored.
                    if (!TextUtils.isEmpty(tracker.referrer) && tracker.referrer.startsWith("UMT:")) {
                        String umt_s = tracker.referrer.substring(4);
                        String[] tokens = umt_s.split("`");
                        for (String token : tokens) {
                            if (token.startsWith("click_id=")) {
                                clickId = token.substring(9);
                            } else if (token.startsWith("pub=")) {
                                pub = token.substring(4);
                            } else if (token.startsWith("subpub=")) {
                                subPub = token.substring(7);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(clickId)
                            || !TextUtils.isEmpty(pub)
                            || !TextUtils.isEmpty(subPub)) {
                        SharedPrefsStore.applyEdit(prefs.getPrefs().edit()
                                .putLong(TrackerPrefs.KEY_ACTIVATE_TIME, System.currentTimeMillis()));
                        // The click id is stored as an empty string when only pub or subpub was
                        // found, so `contains2` on the click id key becomes true.
                        prefs.putString2(TrackerPrefs.KEY_CLICK_ID, TextUtils.isEmpty(clickId) ? "" : clickId);
                        if (!TextUtils.isEmpty(pub)) {
                            prefs.putString2(TrackerPrefs.KEY_PUB, pub);
                        }
                        if (!TextUtils.isEmpty(subPub)) {
                            prefs.putString2(TrackerPrefs.KEY_SUB_PUB, subPub);
                        }
                    }
                    if (prefs.canReport() && prefs.contains2(TrackerPrefs.KEY_CLICK_ID)) {
                        tracker.state = 6;
                    } else {
                        if (!prefs.contains2(TrackerPrefs.KEY_CLICK_ID)) {
                            // With no click id stored, -1 keeps step 7 from setting the finished
                            // flag, so the next launch reads the APK again.
                            stepResult = -1;
                        }
                        tracker.state = 7;
                    }
                    break;
                }
                case 6: { // report
                    InstanceCache.get(TrackerPrefs.class).contains2(TrackerPrefs.KEY_CLICK_ID);
                    TrackerPrefs prefs = InstanceCache.get(TrackerPrefs.class);
                    Uri.Builder au = Uri.parse(
                            "https://data.union.ucweb.com/RecvActionService?sign_type=passwd")
                            .buildUpon();
                    au.appendQueryParameter("sign", prefs.sign);
                    au.appendQueryParameter("advertiser", prefs.advertiser);
                    au.appendQueryParameter("clickid", prefs.getClickId());
                    au.appendQueryParameter("prod_id", "YOUR_PROD_ID");
                    au.appendQueryParameter("ver", AppInfo.getVersionName());
                    au.appendQueryParameter("imei", InitQueue.getDeviceId());
                    au.appendQueryParameter("androidid", Settings.Secure.getString(
                            InitQueue.context.getContentResolver(), Settings.Secure.ANDROID_ID));
                    // `activate_time` is 0 when step 5 never stored one.
                    au.appendQueryParameter("activate_time",
                            String.valueOf(prefs.getPrefs().getLong(TrackerPrefs.KEY_ACTIVATE_TIME, 0L)));
                    tracker.executor.execute(new HttpReportTask(tracker, au));
                    // Ends the loop; `ResponseHandler` resumes at step 7 with the HTTP outcome.
                    result = 1;
                    continue;
                }
                case 7: { // commit
                    tracker.active = false;
                    TrackerPrefs prefs = InstanceCache.get(TrackerPrefs.class);
                    // `state` is already 0 here, so a nonzero result ends the run without setting
                    // the finished flag or calling `onInstall`.
                    if (result != 0) {
                        continue;
                    }
                    SharedPrefsStore.applyEdit(prefs.getPrefs().edit().putBoolean(TrackerPrefs.KEY_FINISHED, true));
                    if (prefs.contains2(TrackerPrefs.KEY_CLICK_ID) && tracker.listener != null) {
                        tracker.listener.onInstall(
                                prefs.getClickId(),
                                prefs.getString2(TrackerPrefs.KEY_PUB, ""),
                                prefs.getString2(TrackerPrefs.KEY_SUB_PUB, ""));
                    }
                    continue;
                }
                default:
                    // Entering with state 0 or any value outside 1 to 7 throws.
                    throw new AssertionError("");
            }
            result = stepResult;
        } while (result != 1 && tracker.state != 0);
        return result;
    }
}
