/*
 * Stores states in a map keyed by each state's getState() name. Adding a state whose name is
 * already present replaces the earlier one.
 */
package ticketnew.android.commonui.component.statemanager.loader;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ticketnew.android.commonui.component.statemanager.state.IState;

/**
 * Holds the states added to it, keyed by their getState() name.
 */
public class StateRepository implements StateLoader {

    protected final Context context;
    private final Map<String, IState> states = new HashMap<>();

    public StateRepository(Context context) {
        this.context = context;
    }

    /**
     * The state stored under that name, or null.
     */
    public IState get(String state) {
        return states.get(state);
    }

    @Override
    public boolean addState(IState state) {
        if (state == null) {
            return false;
        }
        states.put(state.getState(), state);
        return true;
    }

    @Override
    public boolean removeState(String state) {
        return states.remove(state) != null;
    }

    @Override
    public View getStateView(String state) {
        IState found = states.get(state);
        // Returns null both for an unknown name and for a state whose view has not been built yet.
        return found == null ? null : found.getView();
    }
}
