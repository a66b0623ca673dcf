/*
 * Draws a vertical bar of labels, A to Z by default, centred horizontally in equal rows, and
 * reports which row a touch lands on. onMeasure sizes the height to fit every label with its line
 * spacing and padding, but never below the height given to setHeight. onDraw and onTouchEvent both
 * divide that height by the label count to get the row pitch. Labels are drawn with a Paint that
 * uses the iconfont.ttf asset. Two labels that equal icon-font string resources are reported to
 * the listener under readable names instead.
 */
package ticketnew.android.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ticketnew.android.commonui.R;
import ticketnew.android.utils.LogUtils;

public class QuickAlphabeticBar extends TextView {
    private static final String logTag = "QuickAlphabeticBar";
    private Paint paint;
    private Typeface typeface;
    private int barHeight;
    /**
     * A no-op default lets onTouchEvent call the listener without a null check.
     */
    private LetterTouchedListener touchListener = new LetterTouchedListener() {
        @Override
        public void onLetterTouched(int position, String letter) {
        }
    };

    public QuickAlphabeticBar(Context context) {
        super(context);
        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private String[] alphabet = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    /**
     * Field initializers run after the TextView constructor, so getResources is usable here. The
     * keys match only when those same resource strings are placed in the alphabet through
     * setAlphabetic.
     */
    private Map<String, String> alternateNames = new HashMap<String, String>() {{
        put(getResources().getString(R.string.iconf_pop_city), "Popular city");
        put(getResources().getString(R.string.iconf_position), "Detect My Location");
    }};

    public void setAlphabetic(String[] alphabetic) {
        alphabet = alphabetic;
        requestLayout();
        postInvalidate();
    }

    /**
     * Text size and colour are copied once at construction, so later changes to the TextView's
     * size or colour do not reach the drawn labels. A failed font load is logged and leaves the
     * default typeface.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        if (typeface == null)
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                LogUtils.logException(logTag, e);
            }
        paint.setTypeface(typeface);
    }

    @Override
    public void setHeight(int height) {
        // Does not call TextView's version; the value only sets the minimum used by the next
        // measure pass.
        barHeight = height;
    }

    public void setOnLetterTouchedListener(LetterTouchedListener listener) {
        touchListener = listener;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            height = (int) ((getTextSize() + getLineSpacingExtra()) * alphabet.length + getCompoundPaddingBottom() + getCompoundPaddingTop());
        else
            height = (int) ((getTextSize() + 0f) * alphabet.length + getCompoundPaddingBottom() + getCompoundPaddingTop());
        // The result is stored, so between setHeight calls barHeight only grows. Example: text
        // size 20, no extra spacing, 26 labels and 10 px of padding give 530.
        barHeight = Math.max(barHeight, height);
        setMeasuredDimension(getMeasuredWidth(), barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = getMeasuredWidth() / 2;
        float y = getCompoundPaddingTop() + getTextSize() / 2;
        // Integer pitch: a bar of 530 with 26 labels steps 20 px per row, with the first baseline
        // at the top padding plus half the text size.
        int bh = barHeight / alphabet.length;
        for (int i = 0; i < alphabet.length; ++i) {
            canvas.drawText(alphabet[i], x, y, paint);
            y += bh;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Uses the same pitch as onDraw. Example with a pitch of 20: y 105 maps to 5, the sixth
        // label, and y -5 truncates toward zero to row 0.
        int idx = (int) (y / (barHeight / alphabet.length));
        if (idx >= 0 && idx < alphabet.length) {
            String letter = alphabet[idx];
            String name = alternateNames.get(letter);
            touchListener.onLetterTouched(idx, name != null ? name : letter);
            // Any touch inside the rows is consumed, including ACTION_DOWN, so the view keeps
            // receiving the moves of that gesture. Other positions fall back to TextView.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface LetterTouchedListener {
        void onLetterTouched(int position, String letter);
    }
}
