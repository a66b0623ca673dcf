package ticketnew.android.commonui.component.statemanager.manager;

import ticketnew.android.commonui.component.statemanager.state.StateProperty;

/**
 * Switches the visible state by key or by a property naming its state. Both calls return false on
 * failure and need the state view to exist.
 */
public interface StateChanger {

    /**
     * show state <br/>
     * 需要保证state_view存在
     *
     * @param state
     * @return true:success
     */
    boolean showState(String state);

    /**
     * change State and set  property <br/>
     * 需要保证state_view存在
     *
     * @param property
     * @return true:success
     */
    boolean showState(StateProperty property);

    /**
     * get current state
     *
     * @return
     */
    String getState();

    /**
     * setState event listener<br/>
     * 如例如EmptyVIew。需要给button设定被点击的监听
     *
     * @param stateEventListener
     */
    void setStateEventListener(StateEventListener stateEventListener);
}
