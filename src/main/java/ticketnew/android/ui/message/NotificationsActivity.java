/*
 * Screen that lists stored notifications from NotificationDao in a swipe-to-refresh list.
 * getAllNotifications does every reload: it opens the store, deletes old entries, reads all rows,
 * swaps in a fresh adapter wired to NotificationItemClickListener, shows an empty or content
 * state, then closes the store. A tap marks the item viewed and navigates. A dialog's positive
 * button removes the adapter's selected items from the list and the store, then reloads.
 */
package ticketnew.android.ui.message;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.notification.Notification;
import ticketnew.android.business.notification.NotificationDao;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.component.statemanager.state.SimpleProperty;
import ticketnew.android.ui.R;
import ticketnew.android.utils.LogUtils;

public class NotificationsActivity extends BaseCoordinatorActivity implements DialogInterface.OnClickListener {

    static final String TAG = NotificationsActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private List<Notification> notifications;
    /**
     * Opened and closed around each use rather than held open; also closed in onPause and set to
     * null in onDestroy.
     */
    NotificationDao dataSource;
    /**
     * Created at field initialization, so it exists before getAllNotifications builds the first
     * wired adapter.
     */
    NotificationAdapter.OnItemClickListener listener = new NotificationItemClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected void initContentView(View contentView) {
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new NotificationBackClickListener(this));

        titlebar.setTitle(R.string.profile_title_notification);

        dataSource = new NotificationDao(this);
        notifications = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // This first adapter has no item listener; getAllNotifications below replaces it once the
        // store has been read.
        adapter = new NotificationAdapter(this, notifications);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, refreshLayout));

        getAllNotifications();
    }

    /**
     * Navigates with the notification's getImageUrl value as the target.
     */
    final void openNotification(Notification notification) {
        Navigator.navigate(NotificationsActivity.this, notification.getImageUrl());
    }

    final void getAllNotifications() {
        // Clearing this list does not change the screen, since each adapter keeps its own copy.
        notifications.clear();
        try {
            dataSource.open();
            dataSource.deleteOld();
            notifications = dataSource.getAll();
            adapter = new NotificationAdapter(this, notifications);
            adapter.setListener(listener);
            // The new adapter replaces the old one, and passing false lets RecyclerView keep the
            // existing views instead of removing and recycling them first.
            recyclerView.swapAdapter(adapter, false);
            // With no stored rows, the empty state hint is shown without a button; otherwise the
            // list content state is shown.
            if (notifications.size() == 0)
                showState(new SimpleProperty("EmptyState").setHint("No Message").setButtonVisiable(false));
            else
                showState("CoreState");
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        } finally {
            // The store is closed even when reading or deleting failed.
            dataSource.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the store in case a read left it open; errors are ignored.
        try {
            dataSource.close();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            dataSource = null;
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }

        super.onDestroy();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //on ok button click
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // Only the positive button acts. The selection map is read before removal, and because
            // removeSelectedItems leaves it unchanged, the same keys then drive the deletions from
            // the store.
            try {
                SparseArray<Boolean> selectedItems = adapter.getSelectedItems();
                adapter.removeSelectedItems();
                dataSource.open();

                for (int i = 0; i < selectedItems.size(); i++) {
                    int pos = selectedItems.keyAt(i);
                    boolean selected = selectedItems.get(pos);
                    // Unlike the adapter's removal, only entries whose value is true are deleted
                    // from the store. Example: {3:true, 7:false} removes ids 3 and 7 from the list
                    // but deletes only 3, so the reload below brings 7 back.
                    if (selected) {
                        dataSource.deleteById(pos);
                    }
                }
            } catch (Exception e) {
                LogUtils.logError(TAG, e.toString());
            } finally {
                if (dataSource != null)
                    dataSource.close();
                // The screen is re-read from the store whether or not the deletion succeeded.
                getAllNotifications();
            }
        }
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String eventCode, View hostView) {
    }
}
