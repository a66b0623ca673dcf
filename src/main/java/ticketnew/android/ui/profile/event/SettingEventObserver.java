/*
 * Callback for dispatched setting events: an event code, the source view and an optional extra
 * value.
 */
package ticketnew.android.ui.profile.event;

import android.view.View;

public interface SettingEventObserver {
    void onEvent(int event, View view, Object extra);
}
