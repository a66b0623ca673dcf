/*
 * Creates and versions the SQLite file notifications.db, which holds one notifications table.
 * SQLiteOpenHelper calls onCreate when the file is first created and onUpgrade when
 * DATABASE_VERSION rises above the stored version. The upgrade drops the table and recreates it,
 * so all stored notifications are lost on any version bump.
 */
package ticketnew.android.business.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper{

    private static final String DATABASE_NAME ="notifications.db";
    /**
     * Raising this value triggers onUpgrade on existing databases, which discards every stored
     * row.
     */
    private static final int DATABASE_VERSION =1;

    /**
     * These table and column names are shared with NotificationDao's queries and ContentValues
     * keys, so renaming one here changes both.
     */
    public static final String TABLE_NOTI = "notifications";
    public static final String COLUMN_ID ="column_id";
    public static final String COLUMN_NOTIFICATION ="notification";
    public static final String COLUMN_IS_VIEWED ="is_viewed";
    public static final String COLUMN_DATE_CREATED ="date_created";
    public static final String COLUMN_TITLE ="title";
    public static final String COLUMN_REGION_ID ="region_id";
    public static final String COLUMN_CONTENT_ID ="content_id";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_CONTENT_TYPE = "content_type";

    // Database creation sql statement
    private static final String TABLE_CREATE = "create table "
            + TABLE_NOTI + "( "
            + COLUMN_ID + " integer primary key, "
            + COLUMN_REGION_ID + " text not null, "
            + COLUMN_CONTENT_ID + " text not null, "
            + COLUMN_IMAGE_URL + " text, "
            + COLUMN_CONTENT_TYPE + " text not null, "
            + COLUMN_IS_VIEWED + " integer, "
            + COLUMN_DATE_CREATED + " text not null, "
            + COLUMN_TITLE + " text not null,"
            + COLUMN_NOTIFICATION + " text not null "
            + ");";

    public NotificationDbHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The schema makes column_id an integer primary key and every text column except image_url
        // not null. A Notification missing any other text field therefore cannot be inserted.
        database.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTI);
        onCreate(db);
    }

}
