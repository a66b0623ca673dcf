/*
 * Watches for the on-screen keyboard on each measure pass by comparing the root view's height with
 * the window's visible frame, and reports each change to one optional listener. A flag remembers
 * the last state, so the listener fires only on a transition and not on every measure. While the
 * keyboard counts as shown, the layout forces its own height; otherwise it measures normally. In
 * the shown branch the listener runs after measuring, and in the hidden branch it runs before,
 * both inside the layout pass.
 */
package ticketnew.android.user.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardDetectLayout extends RelativeLayout {

    public interface OnKeyboardChangedListener {
        void onKeyboadChanged(boolean isShowed);
    }

    private boolean keyboardShown;
    /**
     * Reused on every measure so no Rect is allocated per pass.
     */
    private Rect visibleFrame = new Rect();
    private OnKeyboardChangedListener listener;

    public KeyboardDetectLayout(Context context) {
        super(context);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = getRootView().getHeight();
        int heightDiff = screenHeight
                - (visibleFrame.bottom - visibleFrame.top);
        // Example: root height 1920 with visible frame top 60 and bottom 1000 gives a diff of 980,
        // above 480, so the keyboard counts as shown and the height is fixed at 1920 - 60 = 1860.
        if (heightDiff > screenHeight / 4) {
            // keyboard was shown
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(screenHeight - visibleFrame.top,
                            MeasureSpec.EXACTLY));
            if (!keyboardShown) {
                keyboardShown = true;
                if (listener != null) {
                    listener.onKeyboadChanged(true);
                }
            }
        } else {
            if (keyboardShown) {
                keyboardShown = false;
                if (listener != null) {
                    listener.onKeyboadChanged(false);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnKeyboardShowListener(OnKeyboardChangedListener listener) {
        this.listener = listener;
    }

    public void removeOnKeyboardShowListener() {
        this.listener = null;
    }
}
