/*
 * Fetches an image URL's bytes through the nav bar, decodes them into a Bitmap and passes it to
 * setNavBarBitmap; when no bytes come back nothing is set.
 */
package ticketnew.android.web.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class NavBarBitmapLoadTask implements Runnable {
    final H5NavigationBar navBar;
    final String url;

    NavBarBitmapLoadTask(H5NavigationBar bar, String imgURL) {
        navBar = bar;
        url = imgURL;
    }

    @Override
    public void run() {
        // 1.load bytes
        byte[] iconBytes = navBar.loadImageBytes(url);
        if (iconBytes == null) {
            return;
        }
        // 2.decode Bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
        navBar.setNavBarBitmap(bitmap);
    }
}
