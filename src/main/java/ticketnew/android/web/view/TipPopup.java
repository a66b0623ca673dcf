/*
 * Shows one tip at a time with a description and closes it on a tap of its head button or after
 * 3000 ms. The window, the pending dismiss task and the main-looper handler are static fields
 * shared by show and dismiss. The showing check and the window creation run under the class lock.
 */
package ticketnew.android.web.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import ticketnew.android.ui.R;

public class TipPopup {
    private static volatile PopupWindow tipWindow;
    static Runnable dismissTask;
    static Handler handler;

    public static void show(Context context, ViewGroup parent, String description) {
        // atTop is false only when the parent is GONE, and then the tip is placed at the top of
        // the parent's window instead of dropping below the parent.
        boolean atTop = true;
        if (parent.getVisibility() == View.GONE) {
            atTop = false;
        }

        View contentView;
        synchronized (TipPopup.class) {
            // While a tip is showing the call returns at once, so the new description is dropped.
            if (tipWindow != null && tipWindow.isShowing()) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.h5_tip, parent, false);
            tipWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }

        Button headIcon = (Button) contentView.findViewById(R.id.false_image);
        if (!TextUtils.isEmpty(description)) {
            TextView descriptionText = (TextView) contentView.findViewById(R.id.h5_description);
            descriptionText.setText(description);
        }
        tipWindow.setFocusable(false);
        tipWindow.setTouchable(true);
        tipWindow.setOutsideTouchable(true);

        if (atTop) {
            tipWindow.showAsDropDown(parent, 0, 0);
        } else {
            tipWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        }

        headIcon.setOnClickListener(new TipDismissClickListener());
        // Any earlier timer is cancelled before a new one is posted, so the 3000 ms countdown
        // always starts from the latest show.
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
        dismissTask = new TipDismissTask();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(dismissTask, 3000);
    }

    public static void dismiss() {
        // tipWindow is cleared in finally, so even after a dismiss that threw, the next show
        // builds a new window.
        try {
            if (tipWindow != null && tipWindow.isShowing()) {
                tipWindow.dismiss();
                handler.removeCallbacks(dismissTask);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            tipWindow = null;
        }
    }
}
