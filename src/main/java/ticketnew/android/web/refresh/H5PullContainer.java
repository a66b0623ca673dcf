package ticketnew.android.web.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ticketnew.android.web.util.BundleUtils;

/**
 * Holds the page's view and lets it be pulled down when the adapter allows it. With pull refresh
 * on, a header shows above the page; releasing past it reloads the page, and the page's next
 * load puts everything back.
 */
public class H5PullContainer extends FrameLayout {

    private View contentView;
    private View header;
    private RefreshHandler adapter;
    private float downY;
    private boolean pulling;
    private boolean open;
    private boolean loading;

    public H5PullContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setPullAdapter(RefreshHandler adapter) {
        this.adapter = adapter;
        notifyViewChanged();
    }

    /**
     * Shows the header when the adapter has pull refresh on, and takes it away when not.
     */
    public void notifyViewChanged() {
        View view = adapter.getView();
        if (adapter.isAtBottom() && header == null) {
            header = view;
            addView(header, 0);
        } else if (!adapter.isAtBottom() && header != null) {
            removeView(header);
            header = null;
        }
        if (header instanceof H5PullHeader) {
            ((H5PullHeader) header).showOver();
        }
    }

    /**
     * The page has loaded: the header closes and the page goes back to the top.
     */
    public void fitContent() {
        if (loading) {
            loading = false;
            adapter.stopLoadMore();
        }
        contentView.setTranslationY(0);
    }

    /**
     * Follows a gesture; it becomes a pull when it moves down while the page is at its top and
     * the adapter allows pulling.
     */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && !loading && adapter != null
                && adapter.isAtTop() && ev.getY() > downY && !contentView.canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!track(ev)) {
            // Keeps the gesture's later events, which may still turn it into a pull.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        float distance = Math.max(0, ev.getY() - downY) / 2;
        int threshold = BundleUtils.dpToPx(60);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            contentView.setTranslationY(distance);
            if (header != null && open != distance >= threshold) {
                open = distance >= threshold;
                if (open) {
                    adapter.startRefresh();
                } else {
                    adapter.stopRefresh();
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (header != null && open) {
                open = false;
                loading = true;
                contentView.setTranslationY(threshold);
                adapter.startLoadMore();
            } else {
                contentView.setTranslationY(0);
            }
        }
        return true;
    }
}
