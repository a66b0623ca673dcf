/*
 * Builds a horizontal title bar from the widget_titlebar layout, with a title text and two
 * icon-font buttons on each side, all found by id right after inflation. Callers style it through
 * setters that forward to the bound views. Each button's text setter also sets that button's
 * visibility: null or empty text hides it with GONE, and any other text shows it. Setting text
 * after a visibility call therefore overrides that call. The getters hand out the button views for
 * anything the setters don't cover.
 */
package ticketnew.android.commonui.widget.toolbar;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.utils.DisplayUtils;

/**
 * The five view fields are assigned once in initViews and never reassigned, so every setter
 * depends on the inflated layout containing each of the five ids.
 */
public class TNTitleBar extends LinearLayout{
    private TextView titleView;
    private IconfontTextView leftButton2;
    private IconfontTextView leftButton;
    private IconfontTextView rightButton;
    private IconfontTextView rightButton2;

    /**
     * Returns the button view itself, so callers can change its icon, size or tag directly;
     * changes made this way bypass the visibility rule of the text setters.
     */
    public IconfontTextView getLeftButton() {
        return leftButton;
    }

    public IconfontTextView getLeftButton2() {
        return leftButton2;
    }

    public IconfontTextView getRightButton() {
        return rightButton;
    }

    public IconfontTextView getRightButton2() {
        return rightButton2;
    }

    public TNTitleBar(Context context) {
        this(context, null);
    }

    public TNTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TNTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //inflate布局
        LayoutInflater.from(context).inflate(R.layout.widget_titlebar, this, true);
        // Must run after the inflate call, since findViewById can only find the children once they
        // are attached to this layout.
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // Runs after the super constructor, so these 6 dp side paddings replace any padding given
        // in XML attributes; the int cast truncates, e.g. 16.5 px becomes 16.
        setPadding((int) DisplayUtils.dpToPx(6), 0, (int) DisplayUtils.dpToPx(6), 0);
        titleView =  findViewById(R.id.titlebar_title);
        leftButton =  findViewById(R.id.titlebar_left_button);
        leftButton2 =  findViewById(R.id.titlebar_left_button2);
        rightButton2 =  findViewById(R.id.titlebar_right_button2);
        rightButton =  findViewById(R.id.titlebar_right_button);
    }

    //设置 title内容
    public void setTitle(String text) {
        // Only changes the title text; unlike the button text setters, it never touches
        // visibility.
        titleView.setText(text);
    }

    //设置 title内容
    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }


    //设置 title color
    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }
    //---------------------------------------------- leftButton -------------------------

    //leftButton visible
    public void setLeftButtonVisable(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE as given; a later setLeftButtonText call
        // recomputes visibility from the text and overrides this value.
        leftButton.setVisibility(visibility);
    }

    //设置左边按钮内容
    public void setLeftButtonText(@StringRes int resId) {
        // Resolves the string first and goes through the CharSequence overload, so the same
        // show/hide rule applies to resource text.
        setLeftButtonText(getContext().getString(resId));
    }

    //设置左边按钮内容
    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so both give GONE and free the button's
        // space in the bar, while "Back" gives VISIBLE.
        setLeftButtonVisable(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    //设置左边按钮文字颜色
    public void setLeftButtonTextColor(@ColorInt int color) {
        leftButton.setTextColor(color);
    }

    //leftButton add listener
    public void setLeftButtonListener(OnClickListener listener) {
        // Replaces any click listener set before; passing null removes the handler.
        leftButton.setOnClickListener(listener);
    }

    //-------------------------------------------leftButton2-------------------------

    //leftButton2 visible
    public void setLeftButton2Visable(int visibility) {
        leftButton2.setVisibility(visibility);
    }

    //设置左边第二个按钮内容
    public void setLeftButton2Text(@StringRes int resId) {
        setLeftButton2Text(getContext().getString(resId));
    }

    //设置左边第二个按钮内容
    public void setLeftButton2Text(CharSequence text) {
        leftButton2.setText(text);
        // Same rule as the first left button: empty or null text gives GONE, anything else gives
        // VISIBLE.
        setLeftButton2Visable(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    //设置左边第二个按钮文字颜色
    public void setLeftButton2TextColor(@ColorInt int color) {
        leftButton2.setTextColor(color);
    }

    //leftButton2 add listener
    public void setLeftButton2Listener(OnClickListener listener) {
        leftButton2.setOnClickListener(listener);
    }

    //-------------------------------------------rightButton-------------------------

    //rightButton visible
    public void setRightButtonVisable(int visibility) {
        rightButton.setVisibility(visibility);
    }

    //设置右边按钮内容
    public void setRightButtonText(@StringRes int resId) {
        setRightButtonText(getContext().getString(resId));
    }

    //设置右边按钮内容
    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
        // Same rule again: empty or null text gives GONE, anything else gives VISIBLE.
        setRightButtonVisable(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    //设置右边按钮文字颜色
    public void setRightButtonTextColor(@ColorInt int color) {
        rightButton.setTextColor(color);
    }

    //rightButton add listener
    public void setRightButtonListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }


    //-------------------------------------------rightButton2-------------------------

    //rightButton2 visible
    public void setRightButton2Visable(int visibility) {
        rightButton2.setVisibility(visibility);
    }

    //设置右边第二个按钮内容
    public void setRightButton2Text(@StringRes int resId) {
        setRightButton2Text(getContext().getString(resId));
    }

    //设置右边第二个按钮内容
    public void setRightButton2Text(CharSequence text) {
        rightButton2.setText(text);
        // Same show/hide rule as the other three buttons.
        setRightButton2Visable(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    //设置右边第二个按钮文字颜色
    public void setRightButton2TextColor(@ColorInt int color) {
        rightButton2.setTextColor(color);
    }

    //rightButton2 add listener
    public void setRightButton2Listener(OnClickListener listener) {
        rightButton2.setOnClickListener(listener);
    }


}
