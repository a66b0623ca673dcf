/*
 * Tests the notification list against rows written straight into the NotificationDao database, so
 * what the screen shows can be compared with what stays stored. store() writes a row dated a given
 * number of days back, and stored() reads every row back with the DAO opened and closed around the
 * read. Opening NotificationsActivity removes old rows, and tapping a row sets its viewed flag and
 * starts a screen with the row's link.
 */
package ticketnew.android.profile;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ticketnew.android.business.notification.Notification;
import ticketnew.android.business.notification.NotificationDao;
import ticketnew.android.ui.R;
import ticketnew.android.ui.message.NotificationsActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ProfileSupport {

    static List<Notification> stored() throws Exception {
        NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
        dao.open();
        try {
            // The finally block closes the DAO even when getAll throws.
            return dao.getAll();
        } finally {
            dao.close();
        }
    }

    private static void store(int id, int daysAgo, String link) throws Exception {
        // The L suffix keeps the product in long; for example, 8 days gives 691,200,000 ms before
        // now, formatted in the default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(System.currentTimeMillis() - daysAgo * 86_400_000L);
        NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
        dao.open();
        dao.insert(new Notification(id, "Offer " + id, "Body " + id, 0, date, "", "", link, ""));
        dao.close();
    }

    @Test
    public void oldMessagesGoAndATapMarksTheRowViewedAndFollowsItsLink() throws Exception {
        // One row is 8 days old and one is 1 day old, and only the newer one is expected to
        // survive opening the list.
        store(1, 8, "https://partnerapps.booking.example/apps/offer-list.html");
        store(2, 1, "https://partnerapps.booking.example/apps/movie-detail.html?movieid=11");
        NotificationsActivity messages = open(NotificationsActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // Reading the database confirms the old row was deleted, not just hidden.
        assertEquals(1, stored().size());
        assertEquals("Offer 2", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

        list.getChildAt(0).performClick();
        // Only one row remains, so index 0 is the tapped row, and 1 marks it viewed.
        assertEquals(1, stored().get(0).getIsViewed());
        assertEquals("https://partnerapps.booking.example/apps/movie-detail.html?movieid=11", started().getStringExtra("url"));
    }
}
