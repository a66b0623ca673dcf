/*
 * Routes link strings and action names to activities. navigate classifies a link with UriHelper
 * and sends web links to the in-app web page, app links on the partner host to a named screen or a
 * home tab, and other schemes to the system as a view intent. The launch methods build implicit
 * intents from an action string and report a failed start as false.
 */
package ticketnew.android.business.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import ticketnew.android.infrastructure.app.AppFlags;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

public class Navigator {

    public static boolean navigate(Context context, String link) {
        // link types as returned by UriHelper.resolveLinkType
        switch (UriHelper.resolveLinkType(link, context)) {
            case 0:
            case 2:
                return false;
            case 4:
            case 5:
                return openUrlPage(context, link);
            case 6:
                return navigateByPath(context, link);
            case 7:
                return openViewIntent(link);
            default:
                return false;
        }
    }

    public static boolean openViewIntent(String intentData) {
        if (TextUtils.isEmpty(intentData)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(intentData);
        } catch (Exception ex) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is started from the application context, which has no task of its own, so
        // NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppInfo.getInstance().getApplication().startActivity(intent);
            return true;
        } catch (Exception ex) {
            // no activity can handle the intent
            return false;
        }
    }

    private static boolean openUrlPage(Context context, String link) {
        Bundle bundle = new Bundle();
        // The web link travels under the "url" extra to the screen registered for the openurl
        // action.
        bundle.putString("url", link);
        return launch(context, NavigationUrls.openUrlAction, bundle);
    }

    /**
     * App links first try the named actions in handleAppAction; otherwise the path, minus its
     * leading slash and any further slashes, names the route and the query becomes extras.
     * Example: path "/film/search" gives "filmsearch", which matches filmSearchUrl.
     */
    private static boolean navigateByPath(Context context, String pathDeeplinkUrl) {
        if (TextUtils.isEmpty(pathDeeplinkUrl)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(pathDeeplinkUrl);
        } catch (Exception ex) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        UriHelper.recordUtmParams(uri);
        // An empty path is rejected here, which also keeps substring(1) below from failing.
        if (TextUtils.isEmpty(uri.getPath())) {
            return false;
        }
        if (handleAppAction(context, pathDeeplinkUrl)) {
            return true;
        }
        return launch(context, NavigationUrls.baseUrl + uri.getPath().substring(1).replace("/", ""),
                UriHelper.queryToBundle(uri));
    }

    private static boolean handleAppAction(Context context, String appNavigatorAction) {
        Uri uri = null;
        try {
            uri = Uri.parse(appNavigatorAction);
        } catch (Exception ex) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        UriHelper.recordUtmParams(uri);
        String action = uri.getPath().substring(1);
        Bundle extras = null;
        LogUtils.logError("App Navgiagor Action+++++", action);
        // The four tab names all lead to the home screen with the link's query as extras plus a
        // tab, and a subtab for the two film lists: "upcominglist" gives tab codeZero, subtab "1".
        if ("nowplayinglist".equals(action)) {
            action = NavigationUrls.homeUrl;
            extras = UriHelper.queryToBundle(uri);
            extras.putString("tab", AppFlags.codeZero);
            extras.putString("subtab", "0");
        } else if ("upcominglist".equals(action)) {
            action = NavigationUrls.homeUrl;
            extras = UriHelper.queryToBundle(uri);
            extras.putString("tab", AppFlags.codeZero);
            extras.putString("subtab", "1");
        } else if ("cinematab".equals(action)) {
            action = NavigationUrls.homeUrl;
            extras = UriHelper.queryToBundle(uri);
            extras.putString("tab", AppFlags.codeOne);
        } else if ("profile".equals(action)) {
            action = NavigationUrls.homeUrl;
            extras = UriHelper.queryToBundle(uri);
            extras.putString("tab", AppFlags.codeTwo);
        }
        // Checked against the raw path, because the tab names above replace action with homeUrl.
        // The url parameter is decoded and opened by the system; without it nothing is launched,
        // yet true is still returned, so navigateByPath does not fall back.
        if ("opennativeurl".equals(action)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String link = UriHelper.queryToBundle(uri).getString("url");
            if (!TextUtils.isEmpty(link)) {
                intent.setData(Uri.parse(Uri.decode(link)));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    return false;
                }
            }
            return true;
        }
        // Extras are set only for the tab names; the restart intent rebuilds the task with the
        // main activity at its root and hands it the tab selection.
        if (extras != null) {
            Intent restartIntent = Intent.makeRestartActivityTask(new ComponentName(context.getPackageName(),
                    "ticketnew.android.ui.activity.TicketNewActivity"));
            restartIntent.putExtras(extras);
            context.startActivity(restartIntent);
            return true;
        }
        // Unknown names return false so navigateByPath tries the generic route.
        return false;
    }

    public static boolean startAction(Context context, String action) {
        Log.e("BuildFlavour", "");
        return launchWithFlags(context, action, null, 0);
    }

    public static boolean launch(Context context, String action, Bundle extras) {
        Log.e("BuildFlavour", "");
        return launchWithFlags(context, action, extras, 0);
    }

    public static boolean launchWithFlags(Context context, String action, Bundle extras, int
            flags) {
        // The action string alone selects the target, so it has to match an intent filter; a flags
        // value of zero adds nothing.
        Intent i = new Intent(action);
        if (extras != null) {
            i.putExtras(extras);
        }
        if (flags != 0) {
            i.addFlags(flags);
        }
        // Going home clears any screens above an existing home activity and allows a new task.
        if (NavigationUrls.homeUrl.equals(action)) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (context instanceof Activity) {
                context.startActivity(i);
            } else {
                // A non-activity context has no task of its own, so NEW_TASK is needed to start
                // anything.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            return true;
        } catch (Exception e) {
            // Any start failure, such as no activity matching the action, gives false.
            return false;
        }
    }

    public static boolean navigateFragment(Fragment fragment, String action) {
        return navigateFragmentWithFlags(fragment, action, null, 0);
    }

    public static boolean navigateFragmentWithExtras(Fragment fragment, String action, Bundle
            extras) {
        return navigateFragmentWithFlags(fragment, action, extras, 0);
    }

    /**
     * Unlike launchWithFlags, the intent is limited to this app's package and started through the
     * fragment, and home gets no extra flags; a start failure, including one from a fragment not
     * attached to an activity, returns false.
     */
    public static boolean navigateFragmentWithFlags(Fragment fragment, String action, Bundle extras,
                                                    int flags) {


        Intent i = new Intent(action);
        i.setPackage(AppInfo.getInstance().getPackageName());
        if (extras != null) {
            i.putExtras(extras);
        }
        if (flags != 0) {
            i.addFlags(flags);
        }

        try {
            fragment.startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
