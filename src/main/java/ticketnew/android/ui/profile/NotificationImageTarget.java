/*
 * Picasso target that turns one downloaded image into a notification sent through the owning
 * ProfileFragment. Whether the bitmap loads or fails, sendNotification gets the stored title, body
 * and the same link. The only difference is the image argument, which is null on failure.
 */
package ticketnew.android.ui.profile;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class NotificationImageTarget implements Target {

    final NotificationTestClickListener outer;
    final String title;
    final String body;

    NotificationImageTarget(NotificationTestClickListener outer, String title, String body) {
        this.outer = outer;
        this.title = title;
        this.body = body;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        try {
            outer.fragment.sendNotification(title, body, "exampleapp://app.example/movieinfo?movieid=13760", bitmap);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        outer.fragment.sendNotification(title, body, "exampleapp://app.example/movieinfo?movieid=13760", null);
    }

    /**
     * Nothing is shown while the image is loading.
     */
    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
