/*
 * Base for a load cycle driven by Hermes responses. It keeps a loading flag that onPrepare sets
 * and success or failure clears. Each success goes to showEmpty or showContent, and each failure
 * goes to showException. Subclasses supply the request, the emptiness test and the display hooks.
 */
package ticketnew.android.business.presenter;

import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;

/**
 * 加载，提示错误，无结果 use case
 *
 */

public abstract class LceeSimpleUseCase implements OnHermesResponseListener {

    private boolean isLoading = false;
    /**
     * Becomes true after the first non-empty result, and later empty ones do not clear it; onFail
     * passes it to showException as toastOnly.
     */
    private boolean hasData = false;

    public boolean hasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean loadData() {
        // A call made while a request is in flight is refused with false and sends nothing.
        if (isLoading) {
            return false;
        }
        realRequestData();
        return true;
    }

    protected abstract void realRequestData();

    protected abstract void showContent(HermesResponse response);

    protected abstract void showEmpty(HermesResponse response);

    protected abstract void showException(boolean toastOnly, int code, String responseText);

    protected abstract boolean isDataEmpty(HermesResponse response);

    @Override
    public void onPrepare() {
        isLoading = true;
    }

    @Override
    public void onSuccess(HermesResponse response) {
        isLoading = false;
        if (isDataEmpty(response)) {
            showEmpty(response);
        } else {
            hasData = true;
            showContent(response);
        }
    }

    @Override
    public void onFail(int errorCode, String requestReturn) {
        isLoading = false;
        showException(hasData(), errorCode, requestReturn);
    }
}
