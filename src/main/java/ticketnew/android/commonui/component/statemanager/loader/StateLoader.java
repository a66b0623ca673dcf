/*
 * Contract for adding and removing state objects and for fetching a state's view by its name.
 */
package ticketnew.android.commonui.component.statemanager.loader;

import android.view.View;

import ticketnew.android.commonui.component.statemanager.state.IState;

/**
 * 提供state view获取能力
 */
public interface StateLoader {

    boolean addState(IState state);

    boolean removeState(String state);

    View getStateView(String state);
}
