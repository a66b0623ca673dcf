/*
 * Forwards keyboard-shown changes to the H5 page as a keyboardBecomeVisible event carrying the
 * page's publicId and URL; hide events are only logged.
 */
package ticketnew.android.web.ui;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.KeyboardVisibilityWatcher;
import ticketnew.android.web.util.LogUtil;

class KeyboardVisibilityListener implements KeyboardVisibilityWatcher.KeyboardListener {
    final H5Activity activity;

    KeyboardVisibilityListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        LogUtil.infoWithTag("H5Activity", "onKeyboardVisible " + visible);
        if (visible) {
            // publicId comes from the activity's start parameters and becomes an empty string when
            // absent.
            String publicId = BundleUtils.getString(activity.startParams, "publicId", "");
            String url = activity.h5Page.getUrl();

            JSONObject bundle = new JSONObject();
            bundle.put("publicId", publicId);
            bundle.put("url", url);
            // The event goes to the activity's current page, whose URL was read just above.
            activity.h5Page.sendEvent("keyboardBecomeVisible", bundle);
        }
    }

}
