/*
 * Builds the bar below a page from h5_tool_bar, which uses the same view ids as the navigation
 * bar. The menu layout, menu text, menu icon, title and subtitle all share one
 * ToolBarClickListener. The navigation bar is kept only to reuse its blocking image download, and
 * bitmaps are applied through a task queued on the UI thread.
 */
package ticketnew.android.web.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ticketnew.android.ui.R;
import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.H5Target;

/**
 * The bar below a page (start parameter showToolBar): title, subtitle and the page's option menu.
 */
public class H5ToolBar {

    final Activity activity;
    final H5Target target;
    final View menuLayout;
    final View menuText;
    final ImageView menuIcon;
    final TextView titleText;
    final TextView subtitleText;
    private final H5NavigationBar navBar;
    private final View view;

    public H5ToolBar(Activity activity, H5Page page, H5NavigationBar navBar, ViewGroup parent) {
        this.activity = activity;
        this.target = page;
        this.navBar = navBar;
        // Inflated with attachToRoot false, so the caller adds getView() to the parent; each id
        // below must exist in this layout, or its field is null and the listener loop throws.
        view = LayoutInflater.from(activity).inflate(R.layout.h5_tool_bar, parent, false);
        menuLayout = view.findViewById(R.id.h5_nav_menu);
        menuText = view.findViewById(R.id.h5_nav_menu_text);
        menuIcon = (ImageView) view.findViewById(R.id.h5_nav_menu_icon);
        titleText = (TextView) view.findViewById(R.id.h5_nav_title);
        subtitleText = (TextView) view.findViewById(R.id.h5_nav_subtitle);
        View.OnClickListener listener = new ToolBarClickListener(this);
        // Unlike in the navigation bar, menuLayout itself takes clicks here.
        for (View v : new View[]{menuLayout, menuText, menuIcon, titleText, subtitleText}) {
            v.setOnClickListener(listener);
        }
    }

    public View getView() {
        return view;
    }

    byte[] loadImageBytes(String url) {
        // Blocks while downloading and returns null on any failure, the same as the navigation
        // bar's loader.
        return navBar.loadImageBytes(url);
    }

    void setToolBarBitmap(Bitmap bitmap) {
        activity.runOnUiThread(new ToolBarBitmapSetTask(this, bitmap));
    }
}
