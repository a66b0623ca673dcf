/*
 * Resumes the state machine at step 7, passing 0 for HTTP 200 and -1 for any other status. Only a
 * 200 response lets step 7 set the finished flag.
 */
package com.app.install.tracking;

final class ResponseHandler implements Runnable {
    private HttpReportTask task;
    private int responseCode;

    ResponseHandler(HttpReportTask task, int responseCode) {
        this.task = task;
        this.responseCode = responseCode;
    }

    @Override
    public final void run() {
        boolean ok = responseCode == 200;
        task.tracker.state = 7;
        ActivationTracker.runSteps(task.tracker, ok ? 0 : -1);
    }
}
