/*
 * Sends setting-screen UI events to registered observers through one enum instance. Each observer
 * is held once, and each dispatch calls them in registration order with a code, view and extra.
 */
package ticketnew.android.ui.profile.event;

import android.view.View;

import java.util.ArrayList;

public enum SettingEventDispatcher {

    instance;
    private ArrayList<SettingEventObserver> mObservers = new ArrayList<>();

    public void registerEventObsever(SettingEventObserver o) {
        if (o == null) return;
        if (!mObservers.contains(o))
            mObservers.add(o);
    }

    public void unRegisterEventObsever(SettingEventObserver o) {
        if (o == null) return;
        mObservers.remove(o);
    }

    public void dispach(int event, View view, Object extra) {
        for (SettingEventObserver o : mObservers) {
            o.onEvent(event, view, extra);
        }
    }

    /**
     * Drops every registered observer, so later dispatches reach nobody until observers register
     * again.
     */
    public void dump() {
        if (mObservers != null)
            mObservers.clear();
    }

}
