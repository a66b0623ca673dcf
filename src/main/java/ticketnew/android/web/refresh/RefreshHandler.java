/*
 * Contract for a view that supports refresh and load-more, with top and bottom checks and access
 * to its View.
 */
package ticketnew.android.web.refresh;

import android.view.View;

public interface RefreshHandler {
    void startRefresh();
    void stopRefresh();
    void startLoadMore();
    void stopLoadMore();
    boolean isAtTop();
    boolean isAtBottom();
    View getView();
}
