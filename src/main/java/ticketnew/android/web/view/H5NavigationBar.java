/*
 * Builds the bar above a page from the h5_nav_bar layout and keeps its child views in package
 * fields for the helper listeners. Back, close, title, subtitle, menu icon, menu text and share
 * all use one NavBarClickListener, while the right icon opens a separate H5NavMenu. After every
 * layout pass the root calls NavBarLayoutListener to place the title. Images are downloaded on the
 * caller's thread, and bitmaps are applied on the UI thread.
 */
package ticketnew.android.web.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import ticketnew.android.ui.R;
import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.H5Target;

/**
 * The title bar above a page: back and close, the title, the page's option menu and the
 * container's own menu ("Copy Link", "Refresh") behind the right icon.
 */
public class H5NavigationBar {

    public interface ShareHandler {
        void share(H5Page page, JSONObject shareInfo);
    }

    final Activity activity;
    final H5Page page;
    final H5Target target;
    final View backButton;
    final View closeButton;
    final View rightIcon;
    final View shareButton;
    final View menuLayout;
    final View menuText;
    final ImageView menuIcon;
    final View titleLayout;
    final TextView titleText;
    final TextView subtitleText;
    ShareHandler shareHandler;
    JSONObject shareInfo;
    private final H5RelativeLayout view;

    public H5NavigationBar(Activity activity, H5Page page, ViewGroup parent) {
        this.activity = activity;
        this.page = page;
        // target is the same object as page, held through the H5Target type.
        this.target = page;
        // The layout root must be an H5RelativeLayout or this cast throws ClassCastException;
        // attachToRoot is false, so the caller has to add getView() to the parent.
        view = (H5RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.h5_nav_bar, parent, false);
        backButton = view.findViewById(R.id.h5_nav_back);
        closeButton = view.findViewById(R.id.h5_nav_close);
        rightIcon = view.findViewById(R.id.h5_nav_more);
        shareButton = view.findViewById(R.id.h5_nav_share);
        menuLayout = view.findViewById(R.id.h5_nav_menu);
        menuText = view.findViewById(R.id.h5_nav_menu_text);
        menuIcon = (ImageView) view.findViewById(R.id.h5_nav_menu_icon);
        titleLayout = view.findViewById(R.id.h5_nav_title_layout);
        titleText = (TextView) view.findViewById(R.id.h5_nav_title);
        subtitleText = (TextView) view.findViewById(R.id.h5_nav_subtitle);
        view.setOnLayoutListener(new NavBarLayoutListener(this));
        View.OnClickListener listener = new NavBarClickListener(this);
        // menuLayout is not in this list, so only its icon and text children respond to clicks.
        for (View v : new View[]{backButton, closeButton, menuIcon, menuText, titleText, subtitleText, shareButton}) {
            v.setOnClickListener(listener);
        }
        // One menu is created per bar and reused for every tap on the right icon.
        final H5NavMenu navMenu = new H5NavMenu(page);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navMenu.showMenu(v, 1);
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    byte[] loadImageBytes(String url) {
        // The blocking read must run off the main thread; on the main thread Android's network
        // exception is caught below and null is returned.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the loop would also stop on
            // 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, whether a bad url, an I/O error or a network error, gives null rather
            // than a partial array, so callers must check for null.
            return null;
        }
    }

    void setNavBarBitmap(Bitmap bitmap) {
        // May be called from any thread, because the task is queued onto the UI thread.
        activity.runOnUiThread(new NavBarBitmapSetTask(this, bitmap));
    }
}
