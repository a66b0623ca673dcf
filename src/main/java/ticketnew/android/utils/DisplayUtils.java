/*
 * Reads screen facts through the application held by AppInfo. It converts dp to pixels and returns
 * the width and height of the default display. Each method catches any exception, logs it through
 * LogUtils and returns a fallback value instead of throwing.
 */
package ticketnew.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import ticketnew.android.infrastructure.app.AppInfo;

public class DisplayUtils {
    private static final String tag = "k";

    @Nullable
    public static DisplayMetrics getDisplayMetrics() {
        // Stays null if the application or its resources cannot be reached, so callers must be
        // ready for null.
        DisplayMetrics metrics = null;
        try {
            metrics = AppInfo.getInstance().getApplication().getResources().getDisplayMetrics();
        } catch (Exception e) {
            LogUtils.logException(tag, e);
        }
        return metrics;
    }

    public static float dpToPx(float dp) {
        float px = 0;
        try {
            // With null metrics, applyDimension throws, and the catch below returns dp unchanged:
            // 16dp becomes 16.
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
        } catch (Exception e) {
            LogUtils.logException(tag, e);
            px = dp;
        }
        return px;
    }

    public static int getScreenWidth() {
        // Stays 0 if getting the display fails.
        int width = 0;
        try {
            Display display = ((WindowManager) AppInfo.getInstance().getApplication()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Display.getSize is only available from HONEYCOMB_MR2 on, so older systems use the
            // older getWidth.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                width = display.getWidth();
            } else {
                Point point = new Point();
                display.getSize(point);
                width = point.x;
            }
        } catch (Exception e) {
            LogUtils.logException(tag, e);
        }
        return width;
    }

    public static int getScreenHeight() {
        int height = 0;
        try {
            Display display = ((WindowManager) AppInfo.getInstance().getApplication()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The same version split as in getScreenWidth, using getHeight on older systems.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                height = display.getHeight();
            } else {
                Point point = new Point();
                display.getSize(point);
                height = point.y;
            }
        } catch (Exception e) {
            LogUtils.logException(tag, e);
        }
        return height;
    }
}
