/*
 * Builds a warning strip from a layout resource: a tinted notice icon, a TimerTextView message, a
 * right-hand IconfontTextView button and a dash line. Each attrs constructor reads
 * padding_vertical first and then calls initViews, which uses that value as the button's right
 * padding in dp. The message and button are public so callers can drive the timer or the button
 * directly. setText changes the message and the strip's click listener together.
 */
package ticketnew.android.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ticketnew.android.commonui.R;

public class WarningTipsView extends LinearLayout {

    private View dashLine;
    public IconfontTextView rightBtn;
    public TimerTextView msgView;
    private ImageView noticeIcon;
    private int verticalPadding;

    public WarningTipsView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * padding_vertical defaults to 0 and must be read before initViews, which converts it. The
     * context-only constructor leaves the field at 0.
     */
    public WarningTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarningTipsView);
            verticalPadding = a.getInteger(R.styleable.WarningTipsView_padding_vertical,0);
            a.recycle();
        } else {
            verticalPadding = 0;
        }
        initViews(context);
    }

    public WarningTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarningTipsView);
            verticalPadding = a.getInteger(R.styleable.WarningTipsView_padding_vertical,0);
            a.recycle();
        } else {
            verticalPadding = 0;
        }
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WarningTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarningTipsView);
            verticalPadding = a.getInteger(R.styleable.WarningTipsView_padding_vertical,0);
            a.recycle();
        } else {
            verticalPadding = 0;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // attachToRoot true adds the layout's views directly under this LinearLayout, so the
        // findViewById lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.common_warning_tips, this, true);

        dashLine = findViewById(R.id.dash_line);
        // These casts throw ClassCastException if the layout gives these ids other view types.
        rightBtn = (IconfontTextView) findViewById(R.id.tips_right_btn);
        msgView = (TimerTextView) findViewById(R.id.tips_text);
        noticeIcon = (ImageView) findViewById(R.id.notice_icon);

        int themeColor = context.getResources().getColor(R.color.colorPrimary);
        noticeIcon.setColorFilter(themeColor);

        // The attribute is read as a plain integer and treated as dp: 8 on a density-2 screen
        // gives 16 px of right padding.
        int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                verticalPadding, getResources().getDisplayMetrics());
        rightBtn.setPadding(rightBtn.getPaddingLeft(), rightBtn.getPaddingTop(),
                paddingRight, rightBtn.getPaddingBottom());
    }

    public void hideDashLine() {
        dashLine.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        setText(text, null);
    }

    public void setText(CharSequence text, OnClickListener listener) {
        msgView.setText(text);
        // The listener goes on the whole strip, not on msgView. The one-argument setText passes
        // null and so replaces any earlier listener.
        setOnClickListener(listener);
    }
}
