/*
 * Builds a vertical tips block by inflating common_must_watch_tips into itself and keeping
 * references to its dash line, right icon button, inner layout, title and timer content views.
 * Each constructor that receives attributes reads one integer attribute into rightPadding before
 * calling initView. initView converts that value from dp to pixels and applies it as the right
 * padding of the icon button. Callers fill the block through setInfo, which reveals the inner
 * layout and shows or hides the title and the content depending on whether each string is empty.
 */
package ticketnew.android.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.R;

public class MustWatchView extends LinearLayout {
    private View dashLine;
    public IconfontTextView rightBtn;
    public LinearLayout MustWatchLayout;
    private TextView titleView;
    public TimerTextView mustWatchContent;
    /**
     * Right padding of rightBtn in dp; it stays 0 when the view is built without attributes.
     */
    private int rightPadding;

    public MustWatchView(Context context) {
        super(context);
        initView(context);
    }

    public MustWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WarningTipsView);
            rightPadding = attributes.getInteger(R.styleable.WarningTipsView_padding_vertical, 0);
            attributes.recycle();
        } else {
            rightPadding = 0;
        }
        initView(context);
    }

    public MustWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WarningTipsView);
            rightPadding = attributes.getInteger(R.styleable.WarningTipsView_padding_vertical, 0);
            attributes.recycle();
        } else {
            rightPadding = 0;
        }
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MustWatchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WarningTipsView);
            rightPadding = attributes.getInteger(R.styleable.WarningTipsView_padding_vertical, 0);
            attributes.recycle();
        } else {
            rightPadding = 0;
        }
        initView(context);
    }

    /**
     * Must run after rightPadding is assigned, because the padding conversion at its end reads it.
     * The child lookups depend on the ids in the inflated layout.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_must_watch_tips, this, true);
        dashLine = findViewById(R.id.dash_line);
        rightBtn = (IconfontTextView) findViewById(R.id.tips_right_btn);
        MustWatchLayout = (LinearLayout) findViewById(R.id.must_watch_layout);
        titleView = (TextView) findViewById(R.id.must_watch_title);
        mustWatchContent = (TimerTextView) findViewById(R.id.must_watch_content);

        // Example: rightPadding 12 on a screen with density 2.0 becomes 24 px. Left, top and
        // bottom padding stay as the layout set them.
        int rightPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightPadding, getResources().getDisplayMetrics());
        rightBtn.setPadding(rightBtn.getPaddingLeft(), rightBtn.getPaddingTop(), rightPaddingPx, rightBtn.getPaddingBottom());
    }

    public void hideDashLine() {
        dashLine.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        setText(text, null);
    }

    public void setText(CharSequence text, OnClickListener onClickListener) {
        // The listener is set on the whole view. Passing null, as setText(text) does, removes any
        // listener set earlier.
        setOnClickListener(onClickListener);
    }

    public void setInfo(String title, String content) {
        // The inner layout is shown on every call, even when both strings are empty and both
        // children end up hidden.
        MustWatchLayout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            mustWatchContent.setText(content);
            mustWatchContent.setVisibility(VISIBLE);
        } else {
            mustWatchContent.setVisibility(GONE);
        }
    }
}
