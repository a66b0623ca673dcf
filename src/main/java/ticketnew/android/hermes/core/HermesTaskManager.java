/*
 * Tracks at most one live Cancelable per type in a SparseArray keyed by getType. Registering a
 * task cancels and replaces any entry of the same type, finishing removes the entry for that type,
 * and onAllTaskCanceled cancels every entry and then empties the map.
 */
package ticketnew.android.hermes.core;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import ticketnew.android.hermes.domain.Cancelable;
import ticketnew.android.hermes.domain.TaskManager;

public class HermesTaskManager implements TaskManager {
    private SparseArray<Cancelable> tasks = new SparseArray<>();

    @Override
    public void onTaskCreated(@NonNull Cancelable cancelable) {
        Cancelable existTask = tasks.get(cancelable.getType());
        if (null != existTask) {
            existTask.cancel();
        }
        tasks.put(cancelable.getType(), cancelable);
    }

    @Override
    public void onTaskFinish(@NonNull Cancelable cancelable) {
        tasks.remove(cancelable.getType());
    }

    @Override
    public void onAllTaskCanceled() {
        // Entries stay in place during the loop and are dropped together by clear() afterwards.
        for (int i = 0; i < tasks.size(); i++) {
            Cancelable cancelable = tasks.get(tasks.keyAt(i));
            cancelable.cancel();
        }
        tasks.clear();
    }
}
