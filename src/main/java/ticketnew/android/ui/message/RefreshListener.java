/*
 * Swipe-to-refresh handler. It posts a RefreshRunnable to a Handler on the calling thread's looper
 * with a one-second delay, and that runnable stops the spinner and reloads the notifications.
 */
package ticketnew.android.ui.message;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final NotificationsActivity activity;
    final SwipeRefreshLayout layout;
    RefreshListener(
            NotificationsActivity activity,
            SwipeRefreshLayout layout){
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        RefreshRunnable refreshRunnable = new RefreshRunnable(this);
        handler.postDelayed(refreshRunnable, 1000);
    }
}
