package ticketnew.android.web.env;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import ticketnew.android.web.api.H5Context;
import ticketnew.android.web.api.H5Window;
import ticketnew.android.web.api.PageLauncher;
import ticketnew.android.web.api.PageListener;
import ticketnew.android.web.api.PageRequest;
import ticketnew.android.web.core.AbstractH5Target;
import ticketnew.android.web.core.H5ParamParser;
import ticketnew.android.web.core.H5WindowImpl;
import ticketnew.android.web.task.TaskRunner;
import ticketnew.android.web.ui.H5Activity;
import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.ProviderUtils;

/**
 * Root of the target tree: the page launcher, which holds the windows, and the message bus that
 * carries intents between pages and plugins.
 */
public class H5Environment extends AbstractH5Target implements PageLauncher {

    private static final H5Environment launcher = new H5Environment();
    private static final TaskRunner messageBus = new TaskRunner();

    private final Map<String, H5Window> windows = new HashMap<>();
    private H5Window currentWindow;

    public static PageLauncher getPageLauncher() {
        return launcher;
    }

    public static TaskRunner getMessageBus() {
        return messageBus;
    }

    @Override
    public H5Window getCurrentWindow() {
        return currentWindow;
    }

    @Override
    public H5Window openWindow(String name) {
        H5Window window = windows.get(name);
        if (window == null) {
            window = new H5WindowImpl();
            windows.put(name, window);
            addChild(window);
        }
        currentWindow = window;
        return window;
    }

    @Override
    public boolean closeWindow(String name) {
        H5Window window = windows.remove(name);
        if (window == null) {
            return false;
        }
        removeChild(window);
        window.release();
        if (window == currentWindow) {
            currentWindow = null;
        }
        return true;
    }

    /**
     * Normalises the request's bundle, hands its listeners to the current window, whose next page
     * tells them it is ready, and opens that page in the container's activity.
     */
    @Override
    public boolean launch(H5Context h5Context, PageRequest request) {
        Bundle bundle = request.getBundle();
        if (bundle == null) {
            return false;
        }
        Uri uri = ProviderUtils.parseUri(BundleUtils.getString(bundle, "url"));
        bundle = new H5ParamParser().parse(bundle, uri != null && ProviderUtils.isProviderUri(uri));
        H5Window window = currentWindow != null ? currentWindow : openWindow("main");
        for (PageListener listener : request.getListeners()) {
            window.addListener(listener);
        }
        Context context = h5Context.getContext();
        Intent intent = new Intent(context, H5Activity.class).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
