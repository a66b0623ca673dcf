/*
 * Adds page tracking on top of LceeSimpleUseCase. loadData restarts at page 1, loadMore asks for
 * the page after the last one shown, and the success hooks update the next page and the hasMore
 * flag. Subclasses implement realRequestData(int) and hasMore, while the no-argument request is
 * sealed as empty.
 */
package ticketnew.android.business.presenter;

import ticketnew.android.hermes.domain.HermesResponse;

public abstract class LceePagelistSimpleUseCase extends LceeSimpleUseCase {
    protected static final int DEFAULT_PAGE_START = 1;

    protected int shownPageNextId = DEFAULT_PAGE_START;
    protected int reqeustPageId = DEFAULT_PAGE_START;
    protected boolean hasMore = false;

    @Override
    public boolean loadData() {
        if (isLoading()) {
            return false;
        }
        reqeustPageId = DEFAULT_PAGE_START;
        realRequestData(reqeustPageId);
        return true;
    }

    public boolean loadMore() {
        if (isLoading() || !hasMore) {
            return true;
        }
        reqeustPageId = shownPageNextId;
        realRequestData(reqeustPageId);
        return true;
    }

    @Override
    protected void showContent(HermesResponse response) {
        // Example: after page 3 is shown, loadMore asks for page 4; an empty page leaves the next
        // page unchanged.
        shownPageNextId = reqeustPageId + 1;
        hasMore = hasMore(response);
    }

    @Override
    protected void showEmpty(HermesResponse response) {
        hasMore = hasMore(response);
    }

    protected abstract boolean hasMore(HermesResponse response);

    public boolean isHasMore() {
        return hasMore;
    }

    public int getReqeustPageId() {
        return reqeustPageId;
    }

    @Override
    protected final void realRequestData() {

    }

    protected abstract void realRequestData(int requestPageId);
}
