package ticketnew.android.web.task;

import android.os.Handler;
import android.os.Looper;

import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Target;

/**
 * The message bus. An intent goes to its target and then up the target tree (page, window,
 * launcher) on the main thread: first each target's plugins may take it over (canHandle), then
 * each may handle it (handleIntent). An intent nobody handles gets the NOT_FOUND error.
 */
public class TaskRunner {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(H5Intent intent) {
        handler.post(new DispatchTask(this, intent));
    }

    /**
     * For intents that are already on the main thread, such as those from the page bridge.
     */
    public void handleIntent(H5Intent intent) {
        dispatch(intent);
    }

    void dispatch(H5Intent intent) {
        for (H5Target target = intent.getTarget(); target != null; target = target.getParent()) {
            if (target.canHandle(intent)) {
                return;
            }
        }
        handler.post(new ForwardTask(this, intent));
    }

    void forward(H5Intent intent) {
        for (H5Target target = intent.getTarget(); target != null; target = target.getParent()) {
            if (target.handleIntent(intent)) {
                return;
            }
        }
        intent.setError(H5Intent.Error.NOT_FOUND);
    }
}
