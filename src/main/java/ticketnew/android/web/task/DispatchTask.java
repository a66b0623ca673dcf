/*
 * Runnable that holds a TaskRunner and an intent and, when run, calls the runner's dispatch with
 * that intent, so the call can be queued and made later.
 */
package ticketnew.android.web.task;

import ticketnew.android.web.api.H5Intent;

class DispatchTask implements Runnable {

    final TaskRunner owner;
    final H5Intent intent;

    DispatchTask(TaskRunner owner, H5Intent intent){
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        owner.dispatch(intent);
    }
}
