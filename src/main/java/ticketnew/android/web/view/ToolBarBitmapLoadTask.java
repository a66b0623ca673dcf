/*
 * Fetches an image URL's bytes through the toolbar, decodes them into a Bitmap and passes it to
 * setToolBarBitmap; when no bytes come back nothing is set.
 */
package ticketnew.android.web.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ToolBarBitmapLoadTask implements Runnable {
    final H5ToolBar toolBar;
    final String url;

    ToolBarBitmapLoadTask(H5ToolBar bar, String imgURL) {
        toolBar = bar;
        url = imgURL;
    }

    @Override
    public void run() {
        // 1.load bytes
        byte[] iconBytes = toolBar.loadImageBytes(url);
        if(iconBytes == null) {
            return;
        }
        // 2.decode Bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
        toolBar.setToolBarBitmap(bitmap);
    }
}
