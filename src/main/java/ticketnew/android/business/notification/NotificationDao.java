/*
 * Reads and writes notifications in the local SQLite table defined by NotificationDbHelper. open
 * must be called before insert, delete, update or getAll, since they all use the database field it
 * sets, and close releases the helper's connection. Each Notification maps to a row column by
 * column. getAll reads rows back newest date first through fromCursor, which depends on the order
 * of the columns array.
 */
package ticketnew.android.business.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.utils.LogUtils;

public class NotificationDao {

    private static final String TAG = "a";
    // Database fields

    private SQLiteDatabase database;
    private NotificationDbHelper dbHelper;
    /**
     * Projection used by getAll. Its order fixes the cursor indexes read in fromCursor, so
     * reordering it means changing those indexes too.
     */
    private String[] columns = {
            NotificationDbHelper.COLUMN_ID, NotificationDbHelper.COLUMN_NOTIFICATION,
            NotificationDbHelper.COLUMN_IS_VIEWED, NotificationDbHelper.COLUMN_DATE_CREATED,
            NotificationDbHelper.COLUMN_TITLE, NotificationDbHelper.COLUMN_REGION_ID,
            NotificationDbHelper.COLUMN_CONTENT_ID, NotificationDbHelper.COLUMN_IMAGE_URL,
            NotificationDbHelper.COLUMN_CONTENT_TYPE
    };

    public NotificationDao(Context context) {
        // Uses the application context, so the helper does not keep a shorter-lived context such
        // as an activity alive.
        dbHelper = new NotificationDbHelper(context.getApplicationContext());
    }

    public void open() throws SQLException {
        // The first call may create or upgrade the database file, running
        // NotificationDbHelper.onCreate or onUpgrade.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closing the helper also closes the database obtained in open, so using the DAO
        // afterwards needs another open call.
        dbHelper.close();
    }

    public void insert(Notification notification) throws Exception {
        ContentValues values = new ContentValues();
        // The primary key comes from the object, so the caller chooses the row id rather than
        // letting SQLite assign one.
        values.put(NotificationDbHelper.COLUMN_ID, notification.getColumnId());
        values.put(NotificationDbHelper.COLUMN_NOTIFICATION, notification.getNotification());
        values.put(NotificationDbHelper.COLUMN_IS_VIEWED, notification.getIsViewed());
        values.put(NotificationDbHelper.COLUMN_DATE_CREATED, notification.getDateCreated());
        values.put(NotificationDbHelper.COLUMN_TITLE, notification.getTitle());
        values.put(NotificationDbHelper.COLUMN_REGION_ID, notification.getRegionId());
        values.put(NotificationDbHelper.COLUMN_CONTENT_ID, notification.getContentId());
        values.put(NotificationDbHelper.COLUMN_IMAGE_URL, notification.getImageUrl());
        values.put(NotificationDbHelper.COLUMN_CONTENT_TYPE, notification.getContentType());
        // insertOrThrow throws SQLException on failure, such as a duplicate column_id or a null in
        // a not-null column. The row id is logged.
        long insertedId = database.insertOrThrow(NotificationDbHelper.TABLE_NOTI, null, values);
        LogUtils.logInfo(TAG, String.valueOf(insertedId));
    }

    public void deleteById(int id) throws Exception {
        System.out.println("Notification deleted with id: " + id);
        // Matches the integer primary key, so at most one row is removed, and an unknown id
        // deletes nothing.
        database.delete(NotificationDbHelper.TABLE_NOTI, NotificationDbHelper.COLUMN_ID
                + " = " + id, null);
    }

    public void deleteOld() throws Exception {
        // Keeps roughly the last seven days. SQLite compares date_created as text against local
        // time minus seven days, so stored dates must use the same year-month-day
        // hour:minute:second form for the cutoff to be correct.
        database.delete(NotificationDbHelper.TABLE_NOTI, NotificationDbHelper.COLUMN_DATE_CREATED
                + " <= datetime(datetime('now','localtime'),'-7 days') ", null);
    }

    public void update(Notification notification) throws Exception {
        ContentValues values = new ContentValues();
        // column_id is written and also used as the WHERE key, so the row keeps its id. A
        // Notification with no matching row changes nothing and raises no error.
        values.put(NotificationDbHelper.COLUMN_ID, notification.getColumnId());
        values.put(NotificationDbHelper.COLUMN_NOTIFICATION, notification.getNotification());
        values.put(NotificationDbHelper.COLUMN_IS_VIEWED, notification.getIsViewed());
        values.put(NotificationDbHelper.COLUMN_DATE_CREATED, notification.getDateCreated());
        values.put(NotificationDbHelper.COLUMN_TITLE, notification.getTitle());
        values.put(NotificationDbHelper.COLUMN_REGION_ID, notification.getRegionId());
        values.put(NotificationDbHelper.COLUMN_CONTENT_ID, notification.getContentId());
        values.put(NotificationDbHelper.COLUMN_IMAGE_URL, notification.getImageUrl());
        values.put(NotificationDbHelper.COLUMN_CONTENT_TYPE, notification.getContentType());
        int id = notification.getColumnId();
        database.update(NotificationDbHelper.TABLE_NOTI, values, NotificationDbHelper.COLUMN_ID + "=" + id, null);
        LogUtils.logInfo(TAG, "Notification updated with id: " + id);
    }

    public List<Notification> getAll() throws Exception {
        List<Notification> notifications = new ArrayList<Notification>();

        // All rows are sorted by the date_created text in descending order, which puts the newest
        // first only when dates share one sortable format.
        Cursor cursor = database.query(NotificationDbHelper.TABLE_NOTI, columns, null, null,
                null, null, NotificationDbHelper.COLUMN_DATE_CREATED + " DESC ");
        // On an empty table, isAfterLast is already true after moveToFirst, so the loop is skipped
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Notification notification = fromCursor(cursor);
            notifications.add(notification);
            cursor.moveToNext();
        }
        // A failure while closing is only logged, so the list already read is still returned.
        try {
            cursor.close();
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        return notifications;
    }

    @SuppressWarnings("deprecation")
    private Notification fromCursor(Cursor cursor) {
        Notification notification = new Notification();
        // Indexes 0 to 8 follow the columns array: id, notification, is_viewed, date_created,
        // title, region_id, content_id, image_url, content_type.
        notification.setColumnId(cursor.getInt(0));
        notification.setNotification(cursor.getString(1));
        notification.setIsViewed(cursor.getInt(2));
        notification.setDateCreated(cursor.getString(3));
        notification.setTitle(cursor.getString(4));
        notification.setRegionId(cursor.getString(5));
        notification.setContentId(cursor.getString(6));
        notification.setImageUrl(cursor.getString(7));
        notification.setContentType(cursor.getString(8));
        return notification;
    }
}
