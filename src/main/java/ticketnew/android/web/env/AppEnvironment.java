package ticketnew.android.web.env;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application context the web container's views and plugins read colours, strings and
 * drawables from.
 */
public class AppEnvironment {

    private static Context context;

    public static void init(Context context) {
        AppEnvironment.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }
}
