/*
 * Each tap schedules five test notifications with long titles and bodies. Every iteration builds a
 * NotificationImageTarget and posts a PicassoLoadRunnable to the main looper. That runnable loads
 * a fixed image into the target, and the target then calls back into the fragment to send the
 * notification.
 */
package ticketnew.android.ui.profile;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Random;

import ticketnew.android.infrastructure.app.AppInfo;

class NotificationTestClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    NotificationTestClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        for (int i=0; i<5; i++){
            // The suffix is nextInt(50) from a Random freshly seeded with AppInfo's current time,
            // so it lies in 0 to 49. The title and body get the same number whenever both seeds
            // are equal.
            String title = "longlonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglongtitle " +
                    new Random(AppInfo.getInstance().getCurrentTime()).nextInt(50);
            String body =
                    "longlonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglonglongbody " +
                            new Random(AppInfo.getInstance().getCurrentTime()).nextInt(50);
            NotificationImageTarget imageTarget = new NotificationImageTarget(this, title, body);
            // Picasso's into(Target) must run on the main thread; posting to the main looper
            // guarantees this and delays each load until after the click returns.
            new Handler(Looper.getMainLooper()).post(new PicassoLoadRunnable(this, imageTarget));
        }
    }
}
