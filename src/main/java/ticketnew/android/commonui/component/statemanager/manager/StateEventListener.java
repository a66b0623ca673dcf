/*
 * Callback that receives a state's name and the view that raised the event.
 */
package ticketnew.android.commonui.component.statemanager.manager;

import android.view.View;

/**
 * 状态界面事件监听
 */
public interface StateEventListener {
    void onEventListener(String state, View view);
}
