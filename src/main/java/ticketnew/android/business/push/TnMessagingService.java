/*
 * Turns each incoming Firebase data message into a system notification and a stored record.
 * onMessageReceived reads the Title, Message, Scheme and ImageURL keys. With no image it notifies
 * at once; otherwise it posts an ImageLoadTask to the main thread, and NotificationImageTarget
 * later calls sendNotification with the bitmap or with null. sendNotification checks the user's
 * switch, builds a notification whose tap goes to TnMessageReceiver and whose dismiss action goes
 * to NotificationClickReceiver, shows it and saves it through NotificationDao.
 */
package ticketnew.android.business.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Map;

import ticketnew.android.business.R;
import ticketnew.android.business.notification.Notification;
import ticketnew.android.business.notification.NotificationDao;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;

public class TnMessagingService extends FirebaseMessagingService {

    private static final String TAG = "TnMessagingService";

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        final String title = data.get("Title");
        final String message = data.get("Message");
        final String scheme = data.get("Scheme");
        final String imageUrl = data.get("ImageURL");
        LogUtils.logInfo(TAG, "remoteMessage : " + data.size());

        if (TextUtils.isEmpty(imageUrl)) {
            sendNotification(title, message, scheme, null);
        } else {
            NotificationImageTarget target = new NotificationImageTarget(this, title, message, scheme);
            // Picasso's into() must run on the main thread, while this callback runs on a
            // background thread, so the load is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new ImageLoadTask(this, imageUrl, target));
        }
        super.onMessageReceived(remoteMessage);
    }

    final void sendNotification(String title, String messageBody, String data, Bitmap remoteImage) {
        // Notifications are on by default; with the switch off, nothing is shown or saved.
        boolean isPush = PrefsCache.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH", true);
        if (!isPush)
            return;
		PushManager.getInstance().init();
        NotificationDao notificationDao = new NotificationDao(getBaseContext());

        Calendar c = Calendar.getInstance();
        // The id joins the current time of day as unpadded digits. For example, 14:05:07.089 gives
        // "145789", and the largest value, 235959999, still fits in an int.
        String tmpId = c.get(Calendar.HOUR_OF_DAY) + "" +
                c.get(Calendar.MINUTE) + "" +
                c.get(Calendar.SECOND) + "" +
                c.get(Calendar.MILLISECOND);
        int notificationId = Integer.parseInt(tmpId);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(this, TnMessageReceiver.class);
        intent.setAction(TnMessageReceiver.ACTION_CLICK);
        intent.putExtra(TnMessageReceiver.DATA_BODY, data);

        Intent intentR=new Intent(this,NotificationClickReceiver.class);
        intentR.putExtra("NID", notificationId);
        // Both pending intents use the id as their request code, so they differ from those of
        // other notifications. FLAG_UPDATE_CURRENT replaces the extras of a matching earlier one.
        PendingIntent pIntentR = PendingIntent.getBroadcast(this, notificationId, intentR, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = R.drawable.push_icon;
        // From Lollipop on, the small icon is the white variant; the large icon is push_icon in
        // every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = R.drawable.push_icon_white;
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.push_icon);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setColor(getResources().getColor(R.color.common_color49))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .addAction(0, getString(R.string.notification_dismiss), pIntentR);

        // With an image, the big-picture style shows it when expanded, with the title and the
        // message as its summary.
        if (remoteImage != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(messageBody);
            bigPictureStyle.bigPicture(remoteImage);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(notificationId, notificationBuilder.build());

        // A storage failure is only logged, after the notification has already been shown, and the
        // DAO is closed either way.
        try {
            notificationDao.open();
            // The record reuses the notification id, title, body and scheme, and stores the app's
            // current time as formatted text; the other fields get fixed empty or zero values.
            Notification ntf = new Notification(
                    notificationId,
                    title,
                    messageBody,
                    0,
                    DateUtils.getFormat("yyyy-MM-dd HH:mm:ss").format(AppInfo.getInstance().getCurrentTime()),
                    "",
                    "",
                    data,
                    "");

            notificationDao.insert(ntf);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        } finally {
            notificationDao.close();
        }
    }
}
