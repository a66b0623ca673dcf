/*
 * Posted by `ApkReader` once the read ends, this resumes the state machine at step 4 on the main
 * thread with result 0.
 */
package com.app.install.tracking;

final class ReportStep implements Runnable {
    private ActivationTracker tracker;

    ReportStep(ActivationTracker tracker) {
        this.tracker = tracker;
    }

    public final void run() {
        tracker.state = 4;
        ActivationTracker.runSteps(tracker, 0);
    }
}
