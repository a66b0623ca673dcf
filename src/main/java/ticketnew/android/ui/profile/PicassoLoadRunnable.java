/*
 * Starts a Picasso download of one fixed image, using the fragment's host activity as context. The
 * result goes to the given Target, which is a NotificationImageTarget when this runnable is posted
 * by NotificationTestClickListener.
 */
package ticketnew.android.ui.profile;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PicassoLoadRunnable implements Runnable {

    final NotificationTestClickListener outer;
    final Target callback;

    PicassoLoadRunnable(NotificationTestClickListener outer, Target callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        Picasso.with(outer.fragment.getActivity())
                .load("http://cdn.example/Movie/11189/955_361/1.jpg")
                .into(callback);
    }
}
