package ticketnew.android.hermes.core;

import android.os.AsyncTask;

import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.TaskManager;

/**
 * Base of the business services: each request runs as a HermesAsyncTask, and the service's own
 * task manager keeps one live task per request type so that cancel() stops them all.
 */
public class BaseHermesService {
    private final TaskManager taskManager = new HermesTaskManager();

    public BaseHermesService() {
    }

    public void asyncRequest(HermesRequest hermesRequest) {
        new HermesAsyncTask(taskManager, hermesRequest).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        taskManager.onAllTaskCanceled();
    }
}
