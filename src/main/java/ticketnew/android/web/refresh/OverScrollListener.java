/*
 * Callback for over-scroll events, reporting the scroll offsets and clamp values as ints.
 */
package ticketnew.android.web.refresh;

public interface OverScrollListener {
    public void onOverScrolled(int scrollX, int scrollY, int clampedX, int clampedY);
}
