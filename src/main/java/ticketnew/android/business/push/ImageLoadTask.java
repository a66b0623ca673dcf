/*
 * Posted by TnMessagingService to the main thread, it starts a Picasso load of the notification
 * image into the given target.
 */
package ticketnew.android.business.push;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ImageLoadTask implements Runnable {
    final TnMessagingService service;
    final String imageUrl;
    final Target target;

    ImageLoadTask(TnMessagingService service, String imageUrl, Target target) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.target = target;
    }

    @Override
    public void run() {
        // The target is added to LOADING before the load starts, which keeps it reachable until
        // NotificationImageTarget's callback removes it.
        NotificationImageTarget.LOADING.add(target);
        Picasso.with(service).load(imageUrl).into(target);
    }
}
