/*
 * Draws its dots from the pager it is bound to. setViewPager registers the view as the pager's
 * page-change listener and reads the current item. onPageSelected stores the new position and
 * redraws, and every callback is also passed to an optional listener set through
 * setOnPageChangeListener. The dot count and the filled dot are worked out again on every draw, so
 * notifyDataSetChanged only has to invalidate.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import ticketnew.android.commonui.widget.banner.BannerAdapter;

/**
 * A row (or column) of dots, one per page, with the current page's dot filled. A looping
 * BannerAdapter counts its real banners, and pages map onto them by modulo.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    public static final int HORIZONTAL = 0;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int orientation = HORIZONTAL;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The default radius is 4 dp, converted to pixels with the screen density.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    /**
     * Number of dots drawn.
     */
    public int getPageCount() {
        // With no pager bound yet, or a pager with no adapter, the count is 0 and onDraw draws
        // nothing.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter instanceof BannerAdapter) {
            return ((BannerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Index of the filled dot.
     */
    public int getCurrentDot() {
        int count = getPageCount();
        // A looping pager reports positions past the real count, so the position is reduced by
        // modulo: page 7 with 5 banners fills dot 2. The zero check avoids dividing by zero.
        return count == 0 ? 0 : currentPage % count;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The old pager's listener is removed first so that pager stops updating this view. The
        // new pager must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        // A pager must be set before this is called.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The thickness across the row is one diameter plus the stroke width, rounded up, plus one
        // pixel. Radius 8 with stroke 1 gives ceil(17) + 1 = 18 before padding.
        int across = (int) Math.ceil(2 * radius + strokePaint.getStrokeWidth()) + 1;
        if (orientation == HORIZONTAL) {
            // Along the row the view takes the size it is given; only the size across the row is
            // resolved from the dot size.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(across + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(across + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == HORIZONTAL;
        float length = horizontal ? getWidth() : getHeight();
        // Dot centres are three radii apart and the row is centred. With width 200, radius 8 and 5
        // dots, the spacing is 24 and the first centre is (200 - 96) / 2 = 52.
        float spacing = 3 * radius;
        float start = (length - (count - 1) * spacing) / 2;
        float across = horizontal ? getHeight() / 2f : getWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float along = start + i * spacing;
            float x = horizontal ? along : across;
            float y = horizontal ? across : along;
            // Each dot is filled with the fill or page colour, then outlined with the stroke paint
            // on top.
            canvas.drawCircle(x, y, radius, i == getCurrentDot() ? fillPaint : pagePaint);
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }
}
