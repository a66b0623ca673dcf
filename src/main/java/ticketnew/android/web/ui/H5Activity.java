/*
 * Builds a page host around a new WebView and registers the content view and three more plugins on
 * it. It then stacks the navigation bar, the content and an optional toolbar in a vertical layout.
 * The start parameters are replayed to the page as events, and the page is attached under the
 * launcher's window before its url loads. A back press goes to the page as an intent, and
 * destroying the screen releases the page.
 */
package ticketnew.android.web.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.api.H5Context;
import ticketnew.android.web.api.PageLauncher;
import ticketnew.android.web.api.PluginManager;
import ticketnew.android.web.core.H5PageHost;
import ticketnew.android.web.core.UrlLoadPlugin;
import ticketnew.android.web.env.AppEnvironment;
import ticketnew.android.web.env.H5Environment;
import ticketnew.android.web.plugin.mtop.RequestPlugin;
import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.H5UrlHandler;
import ticketnew.android.web.util.KeyboardVisibilityWatcher;
import ticketnew.android.web.view.H5NavigationBar;
import ticketnew.android.web.view.H5ToolBar;

/**
 * The container's screen: one page, started by the page launcher with the parsed start
 * parameters, under its navigation bar.
 */
public class H5Activity extends Activity {

    Bundle startParams;
    H5PageHost h5Page;
    H5NavigationBar navBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEnvironment.init(this);
        // Without extras an empty Bundle is used, so every later lookup of a start parameter reads
        // from a non-null bundle.
        startParams = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        WebView webView = new WebView(this);
        h5Page = new H5PageHost(new H5Context(this), startParams, webView);
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new H5ChromeClient(this));
        H5ContentView contentView = new H5ContentView(h5Page);
        PluginManager plugins = h5Page.getPluginManager();
        plugins.addPlugin(contentView);
        plugins.addPlugin(new UrlLoadPlugin());
        plugins.addPlugin(new H5UrlHandler(this));
        plugins.addPlugin(new RequestPlugin());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar is built even when showTitleBar hides it, because its title is set and the
        // toolbar is handed the bar.
        navBar = new H5NavigationBar(this, h5Page, root);
        navBar.setTitle(BundleUtils.getString(startParams, "defaultTitle"));
        if (BundleUtils.getBoolean(startParams, "showTitleBar", true)) {
            root.addView(navBar.getView());
        }
        // A height of 0 with weight 1 gives the content all the height the bars leave.
        root.addView(contentView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (BundleUtils.getBoolean(startParams, "showToolBar", false)) {
            root.addView(new H5ToolBar(this, h5Page, navBar, root).getView());
        }
        setContentView(root);

        // The start parameters set the content view up through the same actions a page sends.
        JSONObject config = new JSONObject();
        // All three settings go in one object, and the same object is sent with each action below,
        // so each handler reads its own key.
        config.put("pullRefresh", BundleUtils.getBoolean(startParams, "pullRefresh", false));
        config.put("canPullDown", BundleUtils.getBoolean(startParams, "canPullDown", true));
        config.put("showProgress", BundleUtils.getBoolean(startParams, "showProgress", false));
        for (String action : new String[]{"pullRefresh", "canPullDown", "showProgressBar"}) {
            h5Page.sendEvent(action, config);
        }
        h5Page.setBackHandler(new ActivityBackInterceptor(this));
        new KeyboardVisibilityWatcher(this).setListener(new KeyboardVisibilityListener(this));

        PageLauncher launcher = H5Environment.getPageLauncher();
        // The parent is set before loadUrl, so intents from the page can climb to the window and
        // the launcher. An existing window is reused, and one named "main" is opened only when
        // there is none.
        h5Page.setParent(launcher.getCurrentWindow() != null ? launcher.getCurrentWindow() : launcher.openWindow("main"));
        webView.loadUrl(BundleUtils.getString(startParams, "url"));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press does not finish the activity here; what happens is
        // left to whoever handles this intent.
        h5Page.sendIntent("h5PagePhysicalBack", null);
    }

    @Override
    protected void onDestroy() {
        // The page and its plugins are released while the activity is still alive, before
        // super.onDestroy.
        h5Page.release();
        super.onDestroy();
    }
}
