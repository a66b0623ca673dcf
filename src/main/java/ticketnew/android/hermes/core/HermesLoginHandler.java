/*
 * Process-wide singleton that moves login and token-to-session work onto the main thread and lets
 * background threads block until that work finishes. A caller posts a LOGIN or TOKEN2SESSION
 * message, and atomic flags ensure that only the first concurrent caller posts one; every caller
 * then waits on a monitor. The HermesLoginWrapper does the work when the main looper handles the
 * message and reports back through the HermesLoginListener callbacks, which notify all waiters and
 * clear the flag. createInstance must run before instance(), which throws otherwise.
 */
package ticketnew.android.hermes.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import ticketnew.android.hermes.domain.HermesLoginListener;
import ticketnew.android.hermes.domain.HermesLoginWrapper;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.utils.LogUtils;

public class HermesLoginHandler extends Handler implements HermesLoginListener {
    private static final String TAG = HermesLoginHandler.class.getSimpleName();
    private static final int LOGIN = 0;
    private static final int TOKEN2SESSION = 1;
    private static HermesLoginHandler sInstance;
    private HermesLoginWrapper loginWrapper;
    /**
     * Monitor for token2Session waiters; token2sessionDoing is set and cleared only while holding
     * it, so at most one TOKEN2SESSION message is outstanding per round.
     */
    private Object tokenObject = new Object();
    @NonNull
    private AtomicBoolean isLoginning = new AtomicBoolean();
    private AtomicBoolean token2sessionDoing = new AtomicBoolean(false);


    /**
     * Bound to the main looper, so the wrapper's login and token2Session calls made from
     * handleMessage run on the UI thread.
     */
    private HermesLoginHandler(HermesLoginWrapper loginWrapper) {
        super(Looper.getMainLooper());
        this.loginWrapper = loginWrapper;
    }

    /**
     * Only the first call's wrapper is kept; later calls return the existing instance and ignore
     * their argument.
     */
    @NonNull
    public static synchronized HermesLoginHandler createInstance(HermesLoginWrapper loginWrapper) {
        if (sInstance == null) {
            sInstance = new HermesLoginHandler(loginWrapper);
        }
        return sInstance;
    }

    @NonNull
    public static synchronized HermesLoginHandler instance() {
        if (sInstance == null) {
            throw new IllegalStateException("handle not init!");
        }
        return sInstance;
    }

    /**
     * Waiting threads are released only when the wrapper later calls one of the
     * HermesLoginListener callbacks on this handler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LOGIN:
                loginWrapper.login(this);
                break;
            case TOKEN2SESSION:
                loginWrapper.token2Session((HermesRequest) msg.obj, HermesLoginHandler.this);
                break;
        }
    }

    public boolean isLogin() {
        return loginWrapper.isLogin();
    }

    public String getSession() {
        return loginWrapper.getSession();
    }

    /**
     * Blocks the calling thread until onToken2SessionComplete. Only a caller arriving while no
     * exchange is running posts its request; later callers wait for that same exchange, and their
     * own requests are not sent.
     */
    public void token2Session(HermesRequest hermesRequest) {
        synchronized (tokenObject) {
            if (!token2sessionDoing.get()) {
                LogUtils.logWarning(TAG, Thread.currentThread() + " token2Session == begin request =====");
                token2sessionDoing.set(true);
                sendMessage(Message.obtain(this, TOKEN2SESSION, hermesRequest));
            }

            try {
                LogUtils.logWarning(TAG, Thread.currentThread() + " token2Session == before wait");
                // wait releases tokenObject so the completion callback can acquire it; an
                // exception here is only logged, and the method returns anyway.
                tokenObject.wait();
                LogUtils.logWarning(TAG, Thread.currentThread() + " token2Session == alter wait");
            } catch (Exception e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
    }

    /**
     * Same pattern as token2Session, but the monitor is this instance (instance() returns this,
     * since the constructor is private), held by the synchronized method. wait releases it so
     * onLoginSuccess or onLoginFail can enter and call notifyAll.
     */
    public synchronized void loginAndWait() {

        if (!isLoginning.get()) {
            isLoginning.set(true);
            sendEmptyMessage(LOGIN);
        }

        try {
            LogUtils.logWarning(TAG, Thread.currentThread() + "before wait");
            instance().wait();
            LogUtils.logWarning(TAG, Thread.currentThread() + "after wait");
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    /**
     * Wakes every thread blocked in loginAndWait and clears the flag so the next caller posts a
     * fresh LOGIN; waiters then query isLogin for the result.
     */
    @Override
    public synchronized void onLoginSuccess() {
        try {
            LogUtils.logWarning(TAG, Thread.currentThread() + "onLoginSuccess, notifyAll");
            instance().notifyAll();
            isLoginning.set(false);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    @Override
    public synchronized void onLoginFail() {
        try {
            LogUtils.logWarning(TAG, Thread.currentThread() + "onLoginFail, notifyAll");
            instance().notifyAll();
            isLoginning.set(false);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    /**
     * Takes this instance's lock and then tokenObject, and wakes every token2Session waiter.
     */
    @Override
    public synchronized void onToken2SessionComplete() {
        synchronized (tokenObject) {
            tokenObject.notifyAll();
            token2sessionDoing.set(false);
            LogUtils.logWarning(TAG, Thread.currentThread() + " token2Session == end request");
        }
    }

    /**
     * Forwards the error code to the wrapper without inspecting it.
     */
    public void handleError(int code) {
        loginWrapper.handleError(code);
    }
}
