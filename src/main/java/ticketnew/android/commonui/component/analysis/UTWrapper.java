/*
 * Tracks one screen's analytics. The constructor derives a reporting name from the page object's
 * class. pageEnter records a monotonic start time and sends a screen view through GoogleFacade.
 * pageLeave logs the referring page and the time spent. Every reporting call is gated by enableUT,
 * which is fixed at construction, and BaseFragment drives the enter/leave pairing from its
 * lifecycle.
 */
package ticketnew.android.commonui.component.analysis;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.component.analysis.alicloud.Constants;
import ticketnew.android.commonui.component.analysis.google.GoogleFacade;
import ticketnew.android.commonui.component.fragment.BaseFragment;
import ticketnew.android.utils.LogUtils;

/**
 * 功能描述:UT 埋点/SPM封装
 *
 */
public class UTWrapper {
    private static final String TAG = UTWrapper.class.getSimpleName();
    public boolean enableUT = true;
    private String referPage;
    long enterTime;
    private String pageName;
    Map<String, String> map;

    public UTWrapper(Object page, boolean enableUT) {
        map = new HashMap<>();
        this.pageName = resolvePageName(page);

        this.enableUT = enableUT;
    }

    /**
     * Only BaseActivity or BaseFragment instances get a name, and any other page yields null. The
     * suffix test is case-insensitive, so LoginActivity becomes Login and then loginPage through
     * the table, while SeatMapFragment, absent from the table, keeps SeatMap.
     */
    private String resolvePageName(Object page) {
        String pageName = null;
        if (page != null && (page instanceof BaseActivity || page instanceof BaseFragment)) {
            pageName = page.getClass().getSimpleName();
            // "activity" 与 "fragment" 均为 8 个字符
            if (!TextUtils.isEmpty(pageName) && (pageName.toLowerCase().endsWith("activity") || pageName.toLowerCase().endsWith("fragment"))) {
                pageName = pageName.substring(0, pageName.length() - 8);
            }
        }
        // HashMap accepts a null key, so a null pageName just misses the table and stays null.
        String mappedPageName = Constants.PAGE_NAME.get(pageName);
        if (TextUtils.isEmpty(mappedPageName)) {
            mappedPageName = pageName;
        }
        return mappedPageName;
    }

    public void pageEnter() {
        if (enableUT) {
            // elapsedRealtime is monotonic, so the duration logged in pageLeave is unaffected by
            // wall-clock changes.
            enterTime = SystemClock.elapsedRealtime();
            GoogleFacade.enterPage(pageName);
        }
    }

    public String getPageName() {
        return pageName;
    }

    public void setReferPage(String referPage) {
        this.referPage = referPage;

    }

    public void pageLeave(Context context) {
        if (enableUT) {
            // enterTime stays 0 until pageEnter has run while enabled, so a leave without a prior
            // enter logs nothing.
            if (enterTime > 0) {
                // Logs the referring page, this page, the enter timestamp and the milliseconds
                // elapsed since pageEnter; nothing is sent to GoogleFacade here.
                LogUtils.logInfo(TAG, referPage + " -> " + pageName + " " + enterTime + " - " + (SystemClock.elapsedRealtime() - enterTime));
            }
        }
    }

    /**
     * 页面埋点
     *
     * @param name
     * @param properties
     */
    public void onPageButtonClick(String name, String... properties) {
        if (enableUT) {
            GoogleFacade.buttonClick(pageName, name, properties);
        }
    }

    /**
     * 添加页面参数
     *
     * @param key
     * @param value
     */
    public void putPageProperties(String key, String value) {
        map.put(key, value);
    }
}
