/*
 * Handles a tap on a notification: it marks the notification viewed in the store when needed, then
 * opens it through NotificationsActivity.
 */
package ticketnew.android.ui.message;

import android.view.View;

import ticketnew.android.business.notification.Notification;

class NotificationItemClickListener implements NotificationAdapter.OnItemClickListener {
    final NotificationsActivity activity;
    NotificationItemClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position, View view, Notification notification) {
        if (notification != null) {
            // What gets written is a copy with every shown field carried over and isViewed set to
            // 1. The adapter's own notification object keeps its old viewed value until the list
            // is reloaded.
            Notification updated = new Notification();
            updated.setColumnId(notification.getColumnId());
            updated.setNotification(notification.getNotification());
            updated.setDateCreated(notification.getDateCreated());
            updated.setTitle(notification.getTitle());
            updated.setIsViewed(1);
            updated.setRegionId(notification.getRegionId());
            updated.setContentId(notification.getContentId());
            updated.setImageUrl(notification.getImageUrl());
            updated.setContentType(notification.getContentType());
            // The store is only opened for unviewed items. A failed update is swallowed and the
            // notification still opens.
            if (notification.getViewed() == 0) {
                try {
                    activity.dataSource.open();
                    activity.dataSource.update(updated);
                } catch (Exception e) {
                } finally {
                    // Close runs even if open or update threw.
                    activity.dataSource.close();
                }

            }
            activity.openNotification(notification);
        }
    }
}
