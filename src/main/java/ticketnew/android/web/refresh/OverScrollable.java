/*
 * Lets a view be given an OverScrollListener to notify of over-scroll events.
 */
package ticketnew.android.web.refresh;

public interface OverScrollable {
    public void setOverScrollListener(OverScrollListener l);
}
