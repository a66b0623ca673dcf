package ticketnew.android.ui.profile;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.ai;

class PicassoLoadRunnable implements Runnable {

    final NotificationTestClickListener outer;
    final ai callback;

    PicassoLoadRunnable(NotificationTestClickListener outer, ai callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Every run requests the same fixed image and uses the fragment's activity as the context.
        Picasso.a(outer.fragment.getActivity())
                .a("http://cdn.example/Movie/11189/955_361/1.jpg")
                .a(callback);
    }
}
