/*
 * Puts the given bitmap on the toolbar's menu icon, and since it changes a view it must run on the
 * main thread.
 */
package ticketnew.android.web.view;

import android.graphics.Bitmap;

class ToolBarBitmapSetTask implements Runnable {
    final H5ToolBar toolBar;
    final Bitmap bitmap;

    ToolBarBitmapSetTask(H5ToolBar bar, Bitmap bm) {
        toolBar = bar;
        bitmap = bm;
    }

    @Override
    public void run() {
        toolBar.menuIcon.setImageBitmap(bitmap);
    }
}
