/*
 * Infers whether the soft keyboard is open from height changes of the activity's content view,
 * which shrinks while the keyboard takes up screen space. setListener registers this object for
 * global layout callbacks. The first callback records a baseline height, and later callbacks
 * compare against it, notifying the listener only when the state flips.
 */
package ticketnew.android.web.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * H5页面监听软键盘是否打开
 */

public class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    //Activity的内容View
    private View contentView;
    private boolean keyboardVisible;
    private int lastHeight;
    private KeyboardListener listener;


    public KeyboardVisibilityWatcher(Activity activity) {
        this.keyboardVisible = false;
        lastHeight = 0;
        if (activity == null) {
            return;
        }
        try {
            contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses contentView, which is only set when the constructor received an activity and the lookup
     * succeeded.
     */
    public void setListener(KeyboardListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Zero means no baseline has been recorded yet, so this layout pass only records the
        // height.
        if (lastHeight == 0) {
            lastHeight = contentView.getMeasuredHeight();
            return;
        }

        if (listener == null) {
            return;
        }

        //比较上次记录的高度与当前布局的高度
        int currentHeight = contentView.getHeight();
        // A change must exceed 100 pixels. With a baseline of 1800 and a current height of 1000,
        // "shown" is reported and 1000 is stored. Back at 1800, 1000 is below 1800 − 100, so
        // "hidden" is reported. lastHeight moves only on these flips.
        if (!keyboardVisible && lastHeight > currentHeight + 100) {
            keyboardVisible = true;
            listener.onKeyboardVisibilityChanged(keyboardVisible);
            lastHeight = currentHeight;
        } else if (keyboardVisible && lastHeight < currentHeight - 100) {
            keyboardVisible = false;
            listener.onKeyboardVisibilityChanged(keyboardVisible);
            lastHeight = currentHeight;
        }
    }


    public interface KeyboardListener {
        /**
         * Called when the soft keyboard visibility changes.
         */
        void onKeyboardVisibilityChanged(boolean shown);
    }

}
