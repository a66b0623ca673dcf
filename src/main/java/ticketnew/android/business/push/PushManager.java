package ticketnew.android.business.push;

import android.support.v4.app.NotificationManagerCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ticketnew.android.infrastructure.app.AppInfo;

/**
 * Keeps the screens that want to hear of new push messages, and clears the app's notifications.
 * The messaging service calls init() for each message it accepts; listeners are then called on
 * the service's thread.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();
    private final List<PushMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static PushManager getInstance() {
        return instance;
    }

    public void addListener(PushMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PushMessageListener listener) {
        listeners.remove(listener);
    }

    public void clearNotifications() {
        NotificationManagerCompat.from(AppInfo.getInstance().getApplication()).cancelAll();
    }

    public void init() {
        for (PushMessageListener listener : listeners) {
            listener.onNewMessageCome();
        }
    }

    public interface PushMessageListener {
        void onNewMessageCome();
    }
}
