/*
 * Carries one start request. `configure` writes the channel as `sign` and the sub-channel as
 * `advertiser` into the shared `TrackerPrefs` and creates a new `ActivationTracker`. `dispatch`
 * posts a `StartStep` for that tracker, so it must follow `configure`.
 */
package com.app.install.core;

import com.app.install.TrackerListener;
import com.app.install.reflect.InstanceCache;
import com.app.install.thread.MainThreadHandler;
import com.app.install.tracking.ActivationTracker;
import com.app.install.tracking.StartStep;
import com.app.install.tracking.prefs.TrackerPrefs;

public final class InitTask {
    private String channel;
    private String subChannel;
    private TrackerListener listener;

    public InitTask(String channel, String subChannel, TrackerListener listener) {
        this.channel = channel;
        this.subChannel = subChannel;
        this.listener = listener;
    }

    private ActivationTracker tracker;

    public final void configure() {
        // `TrackerPrefs` comes from the instance cache, so a later task's `configure` overwrites
        // these values.
        InstanceCache.get(TrackerPrefs.class).advertiser = subChannel;
        InstanceCache.get(TrackerPrefs.class).sign = channel;
        tracker = new ActivationTracker();
        tracker.listener = listener;
    }

    public final void dispatch() {
        MainThreadHandler.post(new StartStep(tracker));
    }
}
