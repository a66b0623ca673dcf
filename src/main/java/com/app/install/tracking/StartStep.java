/*
 * Starts a run at step 1 unless the tracker is already active, so a repeated post during a run
 * does nothing.
 */
package com.app.install.tracking;

public final class StartStep implements Runnable {
    private ActivationTracker tracker;

    public StartStep(final ActivationTracker tracker) {
        this.tracker = tracker;
    }

    public final void run() {
        if (tracker.active) {
            return;
        }
        tracker.state = 1;
        ActivationTracker.runSteps(tracker, 0);
    }
}
