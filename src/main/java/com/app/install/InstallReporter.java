/*
 * Starts install tracking once per process. The first call to `startWithParams` queues one
 * `InitTask` and then runs the whole startup in order: it stores the application context, prepares
 * the main-thread handler, configures every pending task and then dispatches each one. After both
 * `InitQueue` flags are set, every later call returns at once.
 */
package com.app.install;

import android.content.Context;

import com.app.install.core.InitQueue;
import com.app.install.core.InitTask;
import com.app.install.reflect.InstanceCache;
import com.app.install.thread.MainThreadHandler;

/**
 * 安装上报核心管理类
 *
 */
public final class InstallReporter {

    /**
     * Passes null channel and sub-channel, so `TrackerPrefs.sign` and `advertiser` are set to
     * null.
     */
    public static void start(final Context context,
                             final TrackerListener listener) {
        startWithParams(context, null, null, listener);
    }

    public static void startWithParams(final Context context,
                                       final String channel, final String subChannel,
                                       TrackerListener listener) {

        if (InitQueue.instance == null) {
            InitQueue.instance = new InitQueue();
        }
        InitQueue q = InitQueue.instance;

        if (q.isReady()) {
            return;
        }

        InitTask task = new InitTask(channel, subChannel, listener);

        // The ready case has already returned, so the flags agree here only while neither has been
        // set yet.
        boolean notStarted = q.started == q.configured;

        if (notStarted) {
            if (q.isReady()) {
                // InitQueue is started, initialize and dispatch immediately.
                task.configure();
                task.dispatch();
            } else {
                // InitQueue is not initialized.
                q.pending.add(task);
            }
        }

        // if startup procedure is not started.
        if (notStarted) {
            // Dropping cached instances makes `configure` work on a fresh `TrackerPrefs`.
            InstanceCache.clear();
            InitQueue.context = context.getApplicationContext();
            // Must come before `dispatch`, because `MainThreadHandler.post` drops runnables until
            // `init` has run.
            MainThreadHandler.init();
            for (InitTask t : q.pending) {
                t.configure();
            }
            // Every task is configured before any is dispatched.
            q.configured = true;
            for (InitTask t : q.pending) {
                t.dispatch();
            }
            q.started = true;
            q.pending.clear();
        }
    }
}
