/*
 * Shows toasts through one shared Toast object built from the application context obtained at
 * class load. Every showToast overload funnels into showToast(String, int), which creates the
 * Toast on first use and then reuses it by updating its text and duration. Repeats of the same
 * text within two seconds are suppressed through the static lastMessage and lastShowTime fields.
 */
package ticketnew.android.user.util;

import android.app.Application;
import android.widget.Toast;

import ticketnew.android.infrastructure.app.AppInfo;

public class ToastUtil {

    private static String lastMessage = "";
    private static long lastShowTime = -1L;
    /**
     * The Toast is created once and then reused with new text, so a new message replaces the one
     * on screen instead of queueing.
     */
    private static Toast toast;
    private static Application application = AppInfo.getInstance().getApplication();

    public ToastUtil() {
    }

    public static void showToast(int resId) {
        // Resource messages use duration 1, which is Toast.LENGTH_LONG; the String overload uses
        // 0, which is LENGTH_SHORT.
        showToast(application.getResources().getText(resId).toString(), 1);
    }

    public static void showToast(String text) {
        showToast(text, 0);
    }

    public static void showToast(String text, int len) {
        if (toast == null) {
            toast = makeToast(text, len);
        }

        // the same message is not shown again within two seconds
        long now = System.currentTimeMillis();
        // Starting lastShowTime at -1 makes the first call pass. The same text at 0 ms and again
        // at 1500 ms is shown once; at 2500 ms, or with any different text, it is shown again.
        if (now - lastShowTime > 2000L || !lastMessage.equals(text)) {
            lastMessage = text;
            lastShowTime = now;
            toast.setText(text);
            toast.setDuration(len);
            toast.show();
        }

    }

    public static Toast makeToast(CharSequence text, int len) {
        return Toast.makeText(application, text, len);
    }
}
