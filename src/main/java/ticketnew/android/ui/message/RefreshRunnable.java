/*
 * Delayed step of a swipe refresh: it hides the spinner, then reloads through getAllNotifications,
 * logging any exception under the activity's tag.
 */
package ticketnew.android.ui.message;

import ticketnew.android.utils.LogUtils;

class RefreshRunnable implements Runnable{
    final RefreshListener listener;
    RefreshRunnable(RefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The spinner is stopped before the reload, so it goes away even if the reload throws.
            listener.layout.setRefreshing(false);
            listener.activity.getAllNotifications();
        } catch (Exception ex) {
            LogUtils.logError(NotificationsActivity.TAG, ex.toString());
        }
    }
}
