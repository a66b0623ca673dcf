/*
 * Shows text in an icon font loaded from the asset iconfont.ttf. All instances share one Typeface
 * through a static field, together with a static count of the views that hold it. A view takes its
 * reference when attached to a window (unless cleanTypeface turned that off) or when setupTypeface
 * is called. It gives the reference back when detached or cleaned. The shared Typeface is dropped
 * when the count falls to zero and is reloaded by the next view that needs it.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ticketnew.android.utils.LogUtils;

public class IconfontTextView extends TextView {
    private static final String logTag = "IconfontTextView";
    private static Typeface typeface;
    private static int refCount;

    /**
     * Cleared by cleanTypeface so later attaches keep the default font; setupTypeface sets it
     * again.
     */
    private boolean typefaceEnabled = true;
    /**
     * Records whether this view has already added itself to refCount, so repeated applies or
     * releases count it only once.
     */
    private boolean holdsTypeface;

    public IconfontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IconfontTextView(Context context) {
        this(context, null, 0);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (typefaceEnabled)
            applyTypeface();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseTypeface();
        super.onDetachedFromWindow();
    }

    public void setupTypeface() {
        typefaceEnabled = true;
        applyTypeface();
    }

    private void applyTypeface() {
        // A failed load is logged, and the view keeps its current font without taking a reference.
        if (typeface == null)
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                LogUtils.logException(logTag, e);
                return;
            }
        setTypeface(typeface);
        setIncludeFontPadding(false);
        if (!holdsTypeface) {
            holdsTypeface = true;
            ++refCount;
        }
    }

    public void cleanTypeface() {
        typefaceEnabled = false;
        releaseTypeface();
    }

    /**
     * refCount is decremented only if this view currently holds a reference from applyTypeface.
     */
    private void releaseTypeface() {
        setTypeface(null);
        if (!holdsTypeface)
            return;
        holdsTypeface = false;
        --refCount;
        if (refCount == 0)
            typeface = null;
    }

    @Override
    public Typeface getTypeface() {
        // Loads the shared font on demand but leaves refCount and holdsTypeface unchanged.
        if (typeface == null)
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                LogUtils.logException(logTag, e);
            }
        return typeface;
    }
}
