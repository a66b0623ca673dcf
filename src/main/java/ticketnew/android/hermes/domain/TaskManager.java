/*
 * Registry callbacks invoked as tasks start and finish, plus an operation that cancels every
 * tracked task.
 */
package ticketnew.android.hermes.domain;

import android.support.annotation.NonNull;

public interface TaskManager {
    void onTaskCreated(@NonNull Cancelable task);
    void onTaskFinish(@NonNull Cancelable task);
    void onAllTaskCanceled();
}
