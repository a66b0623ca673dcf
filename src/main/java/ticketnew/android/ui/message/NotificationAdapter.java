/*
 * RecyclerView adapter over its own copy of the notification list given at construction, so later
 * changes to the caller's list do not reach it. Each row shows the content, the title and a
 * reformatted creation time, and an unviewed notification gets a bold title and a marker icon.
 * While clickable is true, a row click goes through NotificationClickListener to the listener set
 * with setListener. removeSelectedItems drops the notifications whose column ids match the keys of
 * selectedItems.
 */
package ticketnew.android.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ticketnew.android.business.notification.Notification;
import ticketnew.android.ui.R;

public class NotificationAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Never null: an empty list is used when the constructor receives null.
     */
    private ArrayList<Notification> notifications;
    /**
     * Keyed by notification column id, not by adapter position, as removeSelectedItems and the
     * deletion in NotificationsActivity both read it.
     */
    private SparseArray<Boolean> selectedItems;
    OnItemClickListener listener;
    private boolean clickable = true;

    public NotificationAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        // A null list gives an empty adapter instead of failing later in getItemCount.
        if (notifications != null) {
            this.notifications = new ArrayList<>(notifications);
        } else {
            this.notifications = new ArrayList<>();
        }
        selectedItems = new SparseArray<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindNotificationView((NotificationViewHolder) holder, position);
    }

    public NotificationViewHolder createItemViewHolder(
            ViewGroup parent, int viewType) {
        return new NotificationAdapter.NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    public void bindNotificationView(
            final NotificationViewHolder holder,
            @SuppressLint("RecyclerView") final int position) {
        // If the date string does not parse or the position is out of range, the exception is
        // swallowed. The row is then only partly bound: content and title are set, while the date,
        // bold state and icon keep what the recycled view showed before.
        try {
            final Notification notification = notifications.get(position);
            holder.content.setText(notification.getNotification());
            holder.title.setText(notification.getTitle());
            holder.date.setText(formatTime(notification.getDateCreated()));
            // A viewed value of 0 means unviewed; any other value is treated as viewed.
            if (notification.getViewed() == 0) {
                // Both branches set the bold flag and icon visibility explicitly, because recycled
                // holders keep the state of the row they showed before.
                holder.title.getPaint().setFakeBoldText(true);
                holder.viewedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.title.getPaint().setFakeBoldText(false);
                holder.viewedIcon.setVisibility(View.GONE);
            }
            if (clickable) {
                holder.itemView.setClickable(true);
                // A new listener is created at each bind so that a click reports the position and
                // notification of this bind.
                holder.itemView.setOnClickListener(new NotificationClickListener(this, holder, position, notification));
            } else {
                holder.itemView.setClickable(false);
                holder.itemView.setOnClickListener(null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void setListener(OnItemClickListener mListener) {
        this.listener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, Notification notification);
    }

    public SparseArray<Boolean> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * For each selected key, removes every notification whose column id equals that key. It
     * iterates over a copy so that removing does not break the loop, and it ignores whether the
     * stored value is true or false. Example: keys {12, 15} remove the notifications with ids 12
     * and 15 wherever they sit. The selection map itself is left unchanged.
     */
    public void removeSelectedItems() {
        for (int i = 0; i < selectedItems.size(); i++) {
            int pos = selectedItems.keyAt(i);
            for (Notification notification : new ArrayList<>(notifications)) {
                if (notification.getColumnId() == pos)
                    notifications.remove(notification);
            }
        }
        // A full refresh is used because removals can shift any number of rows.
        notifyDataSetChanged();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public TextView title;
        public TextView date;
        public ImageView viewedIcon;

        /**
         * Looks up the four views once per holder so that binding does not repeat the lookups.
         */
        public NotificationViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.txt_notification);
            title = (TextView) view.findViewById(R.id.txt_title);
            date = (TextView) view.findViewById(R.id.txt_date);
            viewedIcon = (ImageView) view.findViewById(R.id.img_viewed);
        }
    }

    /**
     * Parses the stored 24-hour timestamp and formats it as day/month/year with a 12-hour clock
     * and an AM/PM marker, so 14:05:00 becomes 02:05 PM. Both formats use the English locale, so
     * parsing and the AM/PM text do not depend on the device language.
     */
    private String formatTime(String dateCreated) throws ParseException {
        DateFormat dfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = dfSource.parse(dateCreated);
        DateFormat dfTarget = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
        return dfTarget.format(date) ;
    }
}
