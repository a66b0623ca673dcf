/*
 * Draws a TextView on a GradientDrawable with rounded corners that is either filled with the
 * background colour or outlined in it. Settings come from XML attributes with defaults, or from
 * the full constructor. All of them are applied in setBackgroundColor, which recomputes the
 * padding, updates the drawable and installs it. The XML path triggers that call from
 * onFinishInflate, and the programmatic path from the constructor.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import ticketnew.android.commonui.R;
import ticketnew.android.utils.DrawableUtils;

public class RoundedTextView extends TextView {
    private int cornerRadius;
    private int backgroundColor;
    private int paddingHorizontal;
    private int paddingVertical;
    private float strokeWidth;
    /**
     * Compared with ROUND_TYPE ordinals: FILL is 0, and every other value draws the stroke style.
     */
    private int roundType;

    /**
     * Created in both constructors before any setBackgroundColor call, which then reuses and
     * mutates it.
     */
    private GradientDrawable backgroundDrawable;

    public enum ROUND_TYPE{
        FILL, STROKE
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedTextView);
            // The corner radius is read as an integer and passed to the drawable unconverted, so
            // it is in pixels, while the paddings and stroke width are in dp.
            cornerRadius = attributes.getInteger(R.styleable.RoundedTextView_round_radius, 25);
            backgroundColor = attributes.getColor(R.styleable.RoundedTextView_background_color, 0xffff4d64);
            paddingHorizontal = attributes.getInteger(R.styleable.RoundedTextView_padding_horizontal, 5);
            paddingVertical = attributes.getInteger(R.styleable.RoundedTextView_padding_vertical, 1);
            strokeWidth = attributes.getFloat(R.styleable.RoundedTextView_stroke_width, 0.75f);
            roundType = attributes.getInt(R.styleable.RoundedTextView_round_type, ROUND_TYPE.FILL.ordinal());
            attributes.recycle();
        } else {
            cornerRadius = 25;
            backgroundColor = 0xffff4d64;
            paddingHorizontal = 5;
            paddingVertical = 1;
            strokeWidth = 0.75f;
            roundType = ROUND_TYPE.FILL.ordinal();
        }
     backgroundDrawable = new GradientDrawable();
    }

    public RoundedTextView(Context context, int cornerRadius, int backgroundColor, int paddingHorizontal, int paddingVertical, float strokeWidth, int roundType) {
        super(context);
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        this.strokeWidth = strokeWidth;
        this.roundType = roundType;
        backgroundDrawable = new GradientDrawable();
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Example: paddingHorizontal 5 at density 3 gives 15 px. A stroke width of 0.75 at density
        // 2 gives 1.5, truncated to 1 px.
        int paddingHorizontalPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontal, getResources().getDisplayMetrics());
        int paddingVerticalPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingVertical, getResources().getDisplayMetrics());
        int strokeWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx);
        backgroundDrawable.setCornerRadius(cornerRadius);
        if (ROUND_TYPE.FILL.ordinal() == roundType) {
            // Because the same drawable is reused, a fill must clear any stroke left from an
            // earlier call.
            backgroundDrawable.setStroke(0, 0);
            backgroundDrawable.setColor(backgroundColor);
        } else {
            backgroundDrawable.setStroke(strokeWidthPx, backgroundColor);
            // Colour 0 leaves the inside transparent so only the outline shows.
            backgroundDrawable.setColor(0);
        }
        DrawableUtils.setBackgroundCompat(this, backgroundDrawable);
        // Only the fill style forces white text; the stroke style keeps whatever text colour the
        // view already has.
        if (ROUND_TYPE.FILL.ordinal() == roundType) {
            setTextColor(0xffffffff);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the values read in the XML constructor once inflation is done.
        setBackgroundColor(backgroundColor);
    }
}
