/*
 * Runnable that holds a TaskRunner and an intent and, when run, calls the runner's forward with
 * that intent, so the call can be queued and made later.
 */
package ticketnew.android.web.task;

import ticketnew.android.web.api.H5Intent;

class ForwardTask implements Runnable {

    final TaskRunner owner;
    final H5Intent intent;

    ForwardTask(TaskRunner owner, H5Intent intent){
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        owner.forward(intent);
    }
}
