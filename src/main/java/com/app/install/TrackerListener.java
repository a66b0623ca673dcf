/*
 * Callbacks the tracker makes on the main thread during one activation run.
 */
package com.app.install;

public interface TrackerListener {
    void onStart();

    void onInstall(final String clickId, final String pub, final String subPub);

    void onResult(int code);
}
