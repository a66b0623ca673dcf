/*
 * Routes a deep-link URI from a view intent. It records the UTM parameters, maps four known paths
 * to the home screen with a chosen tab, and launches home first if no recent task has
 * TicketNewActivity as its base. It then opens the mapped page or passes the URI to a delayed
 * runnable, and finishes. The tab values come from the AppFlags codes, which change with how many
 * tabs the home screen has. All of this runs once from onCreate, apart from the posted runnable.
 */
package ticketnew.android.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.UriHelper;
import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.infrastructure.app.AppFlags;
import ticketnew.android.utils.LogUtils;

public class ActionViewWakerActivity extends BaseActivity {
    private static final String TAG = ActionViewWakerActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleAction();
    }

    private void handleAction() {
        String urlType = null;
        Bundle params = null;

        Intent intent = getIntent();
        Uri uri = intent.getData();

        // With no URI there is nothing to route, and the method returns before finish() is
        // reached.
        if (uri == null) {
            return;
        }

        // Any exception in this block is swallowed, and urlType and params keep what they held so
        // far. A null path, for example, fails in substring, leaves both null and sends the link
        // to the 300 ms branch below.
        try {
            // 记录 UTM 参数
            UriHelper.recordUtmParams(uri);
            // 获取 url
            urlType = uri.getPath().substring(1);

            // urlType is the path without its leading slash: "/upcominglist" gives "upcominglist".
            // Each mapped path copies the query into a Bundle, adds "tab" (and "subtab" for the
            // film lists) and redirects urlType to the home URL.
            if ("nowplayinglist".equals(urlType)) {
                // 上映中影片列表
                params = UriHelper.queryToBundle(uri);
                params.putString("tab", AppFlags.codeZero);
                params.putString("subtab", "0");
                urlType = NavigationUrls.homeUrl;
            } else if ("upcominglist".equals(urlType)) {
                // 即将上映影片列表
                params = UriHelper.queryToBundle(uri);
                params.putString("tab", AppFlags.codeZero);
                params.putString("subtab", "1");
                urlType = NavigationUrls.homeUrl;
            } else if ("cinematab".equals(urlType)) {
                // 启动原生首页‘影院’tab
                params = UriHelper.queryToBundle(uri);
                // codeOne is "1" only when the cinema tab exists; otherwise it equals codeZero, so
                // a cinema link opens the first tab.
                params.putString("tab", AppFlags.codeOne);
                urlType = NavigationUrls.homeUrl;
            } else if ("profile".equals(urlType)) {
                // 启动原生首页‘我的’tab
                params = UriHelper.queryToBundle(uri);
                // codeTwo is "2" with three tabs, and "1" when the cinema tab is left out.
                params.putString("tab", AppFlags.codeTwo);
                urlType = NavigationUrls.homeUrl;
            }

        } catch (Exception ignored) {

        }

        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // At most 10 tasks are checked. Tasks with no base activity are skipped, and the loop
            // stops at the first one based on TicketNewActivity.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
            boolean isRunning = false;
            if (null != tasks && tasks.size() > 0) {
                for (int i = 0; i < tasks.size() && !isRunning; ++i) {
                    ComponentName componentName = tasks.get(i).baseActivity;
                    if (componentName == null) {
                        continue;
                    }
                    if (TicketNewActivity.class.getName().equals(componentName.getClassName())) {
                        isRunning = true;
                    } else {
                        isRunning = false;
                    }
                }
            }
            // When the home activity is not found, home is started on tab codeZero before the
            // deep-linked page below is launched.
            if (!isRunning) {
                Bundle homeParams = new Bundle();
                homeParams.putString("tab", AppFlags.codeZero);
                Navigator.launch(ActionViewWakerActivity.this, NavigationUrls.homeUrl, homeParams);
            }
        } catch (Exception e) {
            // A failure in the task lookup or the home launch is only logged; the routing below
            // still runs.
            LogUtils.logException(TAG, e);
        }

        // 打开具体页面，否则延迟处理原始 uri
        if (params != null && !TextUtils.isEmpty(urlType)) {
            // params is non-null only for the four mapped paths, and for those urlType is the home
            // URL.
            Navigator.launch(ActionViewWakerActivity.this, urlType, params);
        } else if ("opennativeurl".equals(urlType)) {
            // "opennativeurl" is not mapped above, so its URI goes to the open runnable after 1000
            // ms instead of the 300 ms used for other paths.
            new Handler().postDelayed(new ActionViewOpenRunnable(this, uri), 1000);
        } else {
            // Paths with no mapping are handed to the wake runnable after 300 ms.
            new Handler().postDelayed(new ActionViewWakeRunnable(this, uri), 300);
        }

        // finish() runs right after posting; the runnables were handed this activity and the URI
        // and run later on the main thread.
        finish();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }
}
