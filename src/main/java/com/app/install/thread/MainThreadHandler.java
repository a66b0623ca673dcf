/*
 * Sends runnables to the main looper through one `Handler`. `init` must run before `post`, or the
 * runnables are dropped.
 */
package com.app.install.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHandler {
    private static final Looper mainLooper = Looper.getMainLooper();

    private static Handler handler;

    private static final int STATE_READY = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_EMPTY = 3;

    private static int state = STATE_EMPTY;

    /**
     * Repeated calls do nothing once ready; the `Handler` is created on the first call.
     */
    public static void init() {
        switch (state) {
            case STATE_READY:
                return;
            case STATE_STOPPED:
                handler.removeCallbacks(null);
                break;
            case STATE_EMPTY:
                handler = new Handler(mainLooper);
                break;
        }
        state = STATE_READY;
    }

    public static void post(final Runnable r) {
        // Runnables posted while not ready are silently discarded.
        if (state == STATE_READY) {
            Message message = Message.obtain(handler, r);
            message.what = 0;
            message.obj = null;
            handler.sendMessage(message);
        }
    }
}
