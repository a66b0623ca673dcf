/*
 * Wraps a view that already sits in the layout as the state named CoreState. Create, resume,
 * pause, listener and property calls are all ignored, so the view is shown and hidden as it is.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;

/**
 * The screen's own content as a state; its view is given, not inflated.
 */
public class CoreState implements IState<StateProperty> {

    /**
     * StateLayout registers its first child under this name and starts with it as the current
     * state.
     */
    public static final String STATE = "CoreState";

    private final View content;

    public CoreState(View content) {
        this.content = content;
    }

    @Override
    public void setStateEventListener(StateEventListener onEventListener) {
    }

    @Override
    public void onStateCreate(Context context, ViewGroup container) {
    }

    @Override
    public void onStateResume() {
    }

    @Override
    public View getView() {
        return content;
    }

    @Override
    public void onStatePause() {
    }

    @Override
    public String getState() {
        return STATE;
    }

    /**
     * Any property is accepted and has no effect.
     */
    @Override
    public void setViewProperty(StateProperty property) {
    }
}
