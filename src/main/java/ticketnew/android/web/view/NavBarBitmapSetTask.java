/*
 * Puts the given bitmap on the nav bar's menu icon, and since it changes a view it must run on the
 * main thread.
 */
package ticketnew.android.web.view;

import android.graphics.Bitmap;

class NavBarBitmapSetTask implements Runnable {
    final H5NavigationBar navBar;
    final Bitmap bitmap;

    NavBarBitmapSetTask(H5NavigationBar bar, Bitmap bm) {
        navBar = bar;
        bitmap = bm;
    }

    @Override
    public void run() {
        navBar.menuIcon.setImageBitmap(bitmap);
    }
}
