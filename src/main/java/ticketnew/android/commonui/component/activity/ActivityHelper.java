/*
 * Tracks when the app goes to the background and back, and owns the one dialog an activity shows
 * at a time. When the user leaves, a deferred check asks whether another package's activity is now
 * on top. If so, it sends a local APP_BACKGROUND broadcast and sets a flag under the same key in
 * AppCache. The next onResume sends APP_FOREGROUND once and clears that flag. The progress and
 * alert methods share one dialog field.
 */
package ticketnew.android.commonui.component.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import java.util.List;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.widget.common.GenericProgressDialog;
import ticketnew.android.infrastructure.app.AppCache;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

public class ActivityHelper {

    /**
     * Set once in the constructor; a null activity makes isOtherAppOnTop and isAppOnForeground
     * return false.
     */
    Activity activity;
    AlertDialog dialog;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }


    public void onUserLeaveHint() {
        // The Handler binds to the calling thread's looper, so the check runs in a later message
        // after onUserLeaveHint has returned, not inside the callback.
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyAppInBackground();
            }
        });
    }

    final void notifyAppInBackground() {

        if (isOtherAppOnTop()) {
            LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication()).sendBroadcast(new Intent("com.ticketnew.APP_BACKGROUND"));
            // The flag lives in the shared AppCache rather than in a field, so the helper of
            // whichever activity resumes next can read it.
            AppCache.getInstance().putBoolean("com.ticketnew.APP_BACKGROUND", true);
        }
    }

    private boolean isOtherAppOnTop() {
        if (null == activity) return false;
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the topmost; an empty list counts as no other app on top.
        List<ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager.getRunningTasks(1);
        return !mRunningTasks.isEmpty() && !mRunningTasks.get(0).topActivity.getPackageName().equals(activity.getPackageName());
    }

    public boolean isAppOnForeground() {
        if (null == activity) return false;

        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        if (appProcessInfos == null) {
            return false;
        }

        // Only a process named exactly as the package matches, and its importance must be
        // IMPORTANCE_FOREGROUND; a visible but not foreground process does not count.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void onResume() {
        // Example: pressing home sets the flag to true; returning calls this, which broadcasts
        // APP_FOREGROUND and writes false, so a second onResume sends nothing.
        if (AppCache.getInstance().getBoolean("com.ticketnew.APP_BACKGROUND", false)) {
            LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication()).sendBroadcast(new Intent("com.ticketnew.APP_FOREGROUND"));
            AppCache.getInstance().putBoolean("com.ticketnew.APP_BACKGROUND", false);
        }

    }

    public void onPause() {
        if (isOtherAppOnTop()) {
            // Only logs the activity's simple name when another app is on top; any exception while
            // logging is ignored, so none escapes onPause.
            try {
                String className = "";
                if (activity != null) {
                    className = activity.getClass().getSimpleName();
                }
                LogUtils.logInfo("Alex - onPause: ", "clearing utm info" + className);
            } catch (Exception e) {
            }
        }
    }

    public void showProgressDialogCancelable(DialogInterface.OnCancelListener onCancelListener) {
        showProgressDialogImpl(true, onCancelListener);
    }

    public void showProgressDialog() {
        showProgressDialogImpl(false, null);
    }

    private void showProgressDialogImpl(boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // Without this the field would be overwritten while the old dialog kept showing, leaving
        // no reference to dismiss it.
        dismissProgressDialog();
        dialog = new GenericProgressDialog(activity, R.style.alert_dialog_theme_null);
        dialog.setMessage("");
        GenericProgressDialog genericProgressDialog = (GenericProgressDialog) dialog;

        genericProgressDialog.setProgressVisiable(true);
        // With cancelable true the back key cancels the dialog and calls the listener; touching
        // outside never cancels it. showProgressDialog passes false and a null listener.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismissProgressDialog() {
        // Also runs while the activity is finishing, so onDestroy leaves no window behind. Because
        // showAlert uses the same field, this can also dismiss an alert.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showAlert(CharSequence title, CharSequence msg, CharSequence positiveText, DialogInterface.OnClickListener positiveListener
            , CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        // Reuses the shared dialog field, so a showing progress dialog is dismissed first and a
        // later dismissProgressDialog acts on this alert.
        dismissProgressDialog();
        dialog = new AlertDialog.Builder(activity, R.style.Theme_CommonDialog_Alert)
                .setTitle(title).setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false) on the builder, only the two buttons close the alert.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
