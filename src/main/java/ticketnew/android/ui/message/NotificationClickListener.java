/*
 * Row click handler created at each bind, holding the adapter, holder, bound position and
 * notification.
 */
package ticketnew.android.ui.message;

import android.view.View;

import ticketnew.android.business.notification.Notification;

class NotificationClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final NotificationAdapter.NotificationViewHolder holder;
    final int position;
    final Notification notification;
    NotificationClickListener(
            NotificationAdapter adapter,
            NotificationAdapter.NotificationViewHolder holder,
            int position,
            Notification notification){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.notification = notification;
    }
    @Override
    public void onClick(View view) {
        // Nothing happens without an adapter listener. With one, the row is shown as viewed at
        // once (normal title, no icon) before the listener runs, without waiting for a rebind. The
        // listener is read at click time, so one set after binding still takes effect.
        if (adapter.listener != null) {
            holder.title.getPaint().setFakeBoldText(false);
            holder.viewedIcon.setVisibility(View.GONE);
            adapter.listener.onItemClick(position, view,notification);
        }
    }
}
