package ticketnew.android.business.push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the notification once the image load ends, with the bitmap on success and without it on
 * failure.
 */
class NotificationImageTarget implements Target {

    /** Picasso holds a target only weakly, so each one stays here until one of its callbacks has run. */
    static final Set<Target> LOADING = new HashSet<>();

    final TnMessagingService service;
    final String title;
    final String message;
    final String scheme;

    NotificationImageTarget(TnMessagingService service, String title, String message, String scheme) {
        this.service = service;
        this.title = title;
        this.message = message;
        this.scheme = scheme;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        LOADING.remove(this);
        // An exception here is logged, and a second attempt without the image follows.
        try {
            service.sendNotification(title, message, scheme, bitmap);
        } catch (Exception e) {
            Log.w("NotificationImageTarget", "Notification with image failed", e);
            service.sendNotification(title, message, scheme, null);
        }
    }

    /**
     * A failed image still produces the notification, just without the big picture.
     */
    @Override
    public void onBitmapFailed(Drawable drawable) {
        LOADING.remove(this);
        service.sendNotification(title, message, scheme, null);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
