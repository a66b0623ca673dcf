/*
 * Adapter between H5PullContainer and H5ContentView: the edge checks read the owner's
 * pullRefreshing and canPullDown flags, getView lazily inflates one pull header, and the refresh
 * and load-more callbacks switch that header's display state.
 */
package ticketnew.android.web.ui;

import android.view.LayoutInflater;
import android.view.View;

import ticketnew.android.ui.R;
import ticketnew.android.web.refresh.H5PullHeader;
import ticketnew.android.web.refresh.RefreshHandler;

class PullRefreshCallback implements RefreshHandler {
    final H5ContentView owner;
    private H5PullHeader header;

    PullRefreshCallback(H5ContentView owner) {
        this.owner = owner;
    }

    @Override
    public void startLoadMore() {
        // Until getView has created the header, this does nothing, page reload included.
        if (header != null) {
            header.showLoading();
            // 重新加载页面
            owner.host.sendEvent("h5PageReload", null);
        }
    }

    @Override
    public boolean isAtBottom() {
        // Bottom-edge state is the owner's pullRefreshing flag, not a measured scroll position.
        return owner.pullRefreshing;
    }

    @Override
    public boolean isAtTop() {
        return owner.canPullDown;
    }

    @Override
    public View getView() {
        if (header == null) {
            // Inflated against pullContainer for its layout params but not attached; the same
            // header is returned on later calls.
            header = (H5PullHeader) LayoutInflater.from(owner.host.getContext().getContext()).inflate(R.layout.h5_pull_header, owner
                    .pullContainer, false);
        }
        return header;
    }

    @Override
    public void startRefresh() {
        if (header != null) {
            // Each state callback is ignored while no header exists.
            header.showOpen();
        }
    }

    @Override
    public void stopRefresh() {
        if (header != null) {
            header.showOver();
        }
    }

    @Override
    public void stopLoadMore() {
        if (header != null) {
            header.showFinish();
        }
    }
}
