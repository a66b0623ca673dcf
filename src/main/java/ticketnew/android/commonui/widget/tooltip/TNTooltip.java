/*
 * Shows a text bubble in a PopupWindow next to an anchor view; it is configured through chained
 * setters and then show(). show() builds the window and an invisible content layout, registers two
 * global-layout listeners, and after 300 ms shows the window at the root view's far corner. Once
 * the content has been laid out, the anchor listener computes the real position from the measured
 * bubble size, moves the window there and makes the content visible. The root listener and
 * dismiss() both end the tooltip. onDismiss() then removes the listeners, notifies the caller and
 * drops the window, and a dismissed instance cannot be shown again.
 */
package ticketnew.android.commonui.widget.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ticketnew.android.commonui.R;
import ticketnew.android.utils.DisplayUtils;

/**
 * 气泡提示
 */
public class TNTooltip implements PopupWindow.OnDismissListener {
    static final String TAG = TNTooltip.class.getSimpleName();
    private final Context context;
    /**
     * Package-visible state shared with the listeners below; popupWindow and rootView are nulled
     * in onDismiss, so isShowing() turns false after dismissal.
     */
    PopupWindow popupWindow;
    ViewGroup rootView;
    View tooltipLayout;
    private View tooltipView;
    View anchorView;
    private CharSequence text;
    private OnDismissListener dismissListener;

    /**
     * Set by dismiss() or onDismiss() and never cleared; the layout listeners and the delayed show
     * check it before touching the window.
     */
    boolean dismissed = false;

    /**
     * Both offsets are pixel values computed once per instance and added to every position from
     * calculePointInWindow.
     */
    private float horizontalOffset = DisplayUtils.dpToPx(28);

    private float verticalOffset = DisplayUtils.dpToPx(8);

    /**
     * Extra shift in dp as {x, y}, converted to pixels at calculation time; an array passed to
     * setDetailtMargin needs at least two entries, since both indexes are read.
     */
    private float[] detailMargin = new float[]{0, 0};

    private final ViewTreeObserver.OnGlobalLayoutListener anchorLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removes itself first, so the position is computed once per show; clipping, off while
            // the window sat at the root's corner, is turned back on before the move.
            if (popupWindow != null && !dismissed) {
                removeOnGlobalLayoutListener(popupWindow.getContentView(), this);
                popupWindow.setClippingEnabled(true);
                // Computed only now because tooltipView reports zero width and height until it has
                // been laid out.
                PointF point = calculePointInWindow(anchorView);
                popupWindow.update((int) point.x, (int) point.y, popupWindow.getWidth(), popupWindow.getHeight());
                // The content stayed INVISIBLE until this point, so the bubble is never seen at
                // its temporary corner position.
                tooltipLayout.setVisibility(View.VISIBLE);
                popupWindow.getContentView().requestLayout();
            }
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (popupWindow != null && !dismissed) {
                // When the anchor's root view stops being shown, for example because its window
                // was hidden, the tooltip closes itself.
                if (!rootView.isShown()) {
                    dismiss();
                }
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context
     */
    public TNTooltip(Context context) {
        this.context = context;
    }

    /**
     * Called first in show(), so a tooltip whose anchorView was never set fails here with an
     * IllegalArgumentException.
     */
    private void validate() throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("Context not specified.");
        }
        if (anchorView == null) {
            throw new IllegalArgumentException("Anchor view not specified.");
        }
    }

    /**
     * 设置tooltip 文字内容
     *
     * @param text
     * @return
     */
    public TNTooltip text(CharSequence text) {
        this.text = text;
        return this;
    }

    /**
     * 设置tooltip 文字内容
     *
     * @param textId resid
     * @return
     */
    public TNTooltip text(@StringRes int textId) {
        // Resolved at once through the context, so the context must be non-null at call time,
        // unlike validate, which only checks it in show().
        this.text = context.getString(textId);
        return this;
    }

    /**
     * 设置 tooltip 钩选的 view
     *
     * @param anchorView
     * @return
     */
    public TNTooltip anchorView(View anchorView) {
        this.anchorView = anchorView;
        // Also captures the anchor's root view, which show() uses for the root listener, the
        // delayed post and as the parent passed to showAtLocation.
        rootView = (ViewGroup) this.anchorView.getRootView();
        return this;
    }

    /**
     * @param rootView view
     * @param res      R.id.res
     * @return
     */
    public TNTooltip anchorView(View rootView, @IdRes int res) {
        // The first argument only serves to look up the anchor by id; the stored rootView field
        // becomes that anchor's own root view.
        this.anchorView = rootView.findViewById(res);
        this.rootView = (ViewGroup) this.anchorView.getRootView();
        return this;
    }

    /**
     * 设置 dismiss 的监听事件
     *
     * @param listener
     * @return
     */
    public TNTooltip onDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * 外部使用者 指定偏差 单位dp
     *
     * @param margins [x,y]
     * @return
     */
    public TNTooltip setDetailtMargin(float[] margins) {
        this.detailMargin = margins;
        return this;
    }

    /**
     * 显示气泡
     */
    public void show() throws IllegalArgumentException {
        validate();

        //给定默认的tooltip view
        if (tooltipView == null) {
            // Used only when no custom view was set: white centred text on the bubble background,
            // with 30 px (not dp) side padding.
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.tooltip_bg_wo);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(30, 0, 30, 0);
            tooltipView = textView;
        }

        //设置popwindow
        setupPopup();
        //popuwindow是否关闭
        checkNotDismissed();

        //布局完成后计算气泡位置
        tooltipLayout.getViewTreeObserver().addOnGlobalLayoutListener(anchorLayoutListener);

        //rootView 不再显示时直接关闭气泡
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootLayoutListener);

        // After the 300 ms wait the state is checked again: a dismissal during the wait only
        // removes the root listener, and a root view that is no longer shown just logs an error.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    removeOnGlobalLayoutListener(rootView, rootLayoutListener);
                } else if (rootView.isShown()) {
                    // Placing the window at the root's width and height, its bottom-right corner,
                    // is temporary; the anchor listener moves it once the content is measured.
                    popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, rootView.getWidth(), rootView.getHeight());
                } else {
                    Log.e(TAG, "Tooltip cannot be shown, root view is invalid or has been closed.");
                }
            }
        }, 300);
    }

    /**
     * 设置popupwindows
     */
    private void setupPopup() {
        createPopupWindow();
        createContentLayout();
    }

    private void createPopupWindow() {
        // A new window is created on every show(), using the platform popup style.
        popupWindow = new PopupWindow(context, null, android.R.attr.popupWindowStyle);
        popupWindow.setOnDismissListener(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With clipping off, the window can sit at the root's corner, outside the visible area,
        // until its real position is set.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        //事件透传
        popupWindow.setTouchable(false);
        //可交互
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    /**
     * 创建气泡内容布局
     */
    private void createContentLayout() {
        //tooltipView 设置文字和 其他内容
        if (tooltipView instanceof TextView) {
            ((TextView) tooltipView).setText(text);
        }

        //用一个 LinearLayout 包住 tooltipView
        LinearLayout tooltipLayout = new LinearLayout(context);
        LinearLayout.LayoutParams tooltipLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tooltipLayoutParams.gravity = Gravity.CENTER;
        tooltipLayout.setLayoutParams(tooltipLayoutParams);
        tooltipLayout.addView(tooltipView);

        LinearLayout.LayoutParams tooltipViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
        tooltipViewParams.gravity = Gravity.CENTER;
        tooltipView.setLayoutParams(tooltipViewParams);

        //设置 弹窗的内容布局
        this.tooltipLayout = tooltipLayout;
        // INVISIBLE rather than GONE still lets the content be measured, which the position
        // calculation needs, while hiding it.
        this.tooltipLayout.setVisibility(View.INVISIBLE);
        popupWindow.setContentView(this.tooltipLayout);
    }

    private void checkNotDismissed() {
        // dismissed is never reset, so calling show() on a dismissed instance throws here.
        if (dismissed) {
            throw new IllegalArgumentException("Tooltip has ben dismissed.");
        }
    }

    /**
     * 关闭气泡
     */
    public void dismiss() {
        // Repeated calls return at once; the flag is set before popupWindow.dismiss, so listeners
        // firing during dismissal already see the tooltip as closed.
        if (dismissed) {
            return;
        }
        dismissed = true;
        //会调到 onDismiss()
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * False before the delayed show has run and after dismissal, since onDismiss drops the window.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * popuwindow dismss 的回调
     */
    @Override
    public void onDismiss() {
        // Also sets the flag when the window closes without going through dismiss().
        dismissed = true;
        if (rootView != null) {
            removeOnGlobalLayoutListener(rootView, rootLayoutListener);
        }
        rootView = null;

        // The caller's listener is cleared after this call, so it hears at most one dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        dismissListener = null;
        // popupWindow is nulled only after these removals, because they read its content view.
        removeOnGlobalLayoutListener(popupWindow.getContentView(), anchorLayoutListener);
        removeOnGlobalLayoutListener(popupWindow.getContentView(), rootLayoutListener);
        popupWindow = null;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; a missing resource gives id
        // 0, and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Remove a {@link ViewTreeObserver.OnGlobalLayoutListener} from the supplied {@link View}, using
     * the correct method based on the SDK version available.
     *
     * @param view     The view to remove the listener from
     * @param listener The listener to be removed
     */
    public void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            //noinspection deprecation
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }


    /**
     * 内部计算 就是把 测量好的 点 传出来
     *
     * @param anchor
     * @return
     */
    public PointF calculePointInWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Adds the status bar height to the window-relative y before the bubble is centred on the
        // anchor.
        location[1] = location[1] + getStatusBarHeight();

        float contentViewWidth = tooltipView.getWidth();
        float contentViewHalfHeight = tooltipView.getHeight() / 2;

        // Example in pixels: an anchor at x 300 with width 40 and a bubble 200 wide gives x = 300
        // - 200 + 20 + offsets = 120 + offsets. The bubble's right edge then sits at the anchor's
        // centre plus the offsets. y likewise centres the bubble vertically on the anchor before
        // adding its offsets. The halves use integer division, so a width of 41 gives 20, and the
        // anchor's size is read from the anchorView field.
        float x = location[0] - contentViewWidth
                + anchorView.getWidth() / 2
                + horizontalOffset
                + DisplayUtils.dpToPx(detailMargin[0]),
                y = location[1] - contentViewHalfHeight
                        + anchorView.getHeight() / 2
                        + verticalOffset
                        + DisplayUtils.dpToPx(detailMargin[1]);

        return new PointF(x, y);
    }

    /**
     * 消失的回调
     */
    public interface OnDismissListener {
        /**
         * Receives the tooltip that was closed; it is called from onDismiss.
         */
        void onDismiss(TNTooltip tnTooltip);
    }
}
