/*
 * Switches a frame layout between named states kept in a SimpleStateRepository, with one state
 * made visible at a time. onFinishInflate registers the first XML child as the core state and
 * marks it as current. showState looks the name up, hands over the stored event listener and asks
 * StateViewHelper to show the state. Only after that succeeds does it hide the previously current
 * state. The listener is kept in a field so that each state shown later receives it too.
 */
package ticketnew.android.commonui.component.statemanager.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ticketnew.android.commonui.component.statemanager.loader.StateLoader;
import ticketnew.android.commonui.component.statemanager.manager.StateChanger;
import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;
import ticketnew.android.commonui.component.statemanager.manager.StateViewHelper;
import ticketnew.android.commonui.component.statemanager.state.CoreState;
import ticketnew.android.commonui.component.statemanager.state.IState;
import ticketnew.android.commonui.component.statemanager.state.SimpleStateRepository;
import ticketnew.android.commonui.component.statemanager.state.StateProperty;

/**
 * Shows one state at a time. The content written inside it in XML is the "CoreState"; the
 * loading, empty, error, exception and net-error states are built on first use.
 */
public class StateLayout extends FrameLayout implements StateChanger, StateLoader {

    private final SimpleStateRepository repository;
    private String currentState;
    private StateEventListener stateEventListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        repository = new SimpleStateRepository(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the core state; with no child, no state is current until a
        // showState call succeeds.
        if (getChildCount() > 0) {
            addState(new CoreState(getChildAt(0)));
            currentState = CoreState.STATE;
        }
    }

    @Override
    public boolean showState(String state) {
        // An unknown name fails here without touching the state that is showing.
        IState next = repository.get(state);
        if (next == null) {
            return false;
        }
        // The listener is set before the show, so the state already has it when it first appears;
        // a null listener is passed on as it is.
        next.setStateEventListener(stateEventListener);
        if (!StateViewHelper.showStater(getContext(), this, next)) {
            return false;
        }
        // The old state is hidden only after the new one has shown, so a failed show leaves the
        // old state visible. Showing the current state again does not hide it.
        if (currentState != null && !currentState.equals(state)) {
            StateViewHelper.hideStater(repository.get(currentState));
        }
        currentState = state;
        return true;
    }

    /**
     * Shows the property's state, then applies the property to it. False if the state can't be
     * shown or takes another kind of property.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean showState(StateProperty property) {
        if (property == null || !showState(property.getState())) {
            return false;
        }
        // setViewProperty takes the state's own property type, so a property of the wrong kind
        // surfaces here as a ClassCastException. In that case the state has already been switched
        // even though false is returned.
        try {
            repository.get(property.getState()).setViewProperty(property);
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public String getState() {
        return currentState;
    }

    /**
     * Given to the state shown now and to every state shown later.
     */
    @Override
    public void setStateEventListener(StateEventListener stateEventListener) {
        this.stateEventListener = stateEventListener;
        // Only the current state is updated now; the other states get the listener when showState
        // shows them.
        IState current = repository.get(currentState);
        if (current != null) {
            current.setStateEventListener(stateEventListener);
        }
    }

    @Override
    public boolean addState(IState state) {
        return repository.addState(state);
    }

    @Override
    public boolean removeState(String state) {
        // The view is taken out of the layout first, because once the state is removed the
        // repository can no longer find its view.
        View view = repository.getStateView(state);
        if (view != null) {
            removeView(view);
        }
        return repository.removeState(state);
    }

    @Override
    public View getStateView(String state) {
        return repository.getStateView(state);
    }
}
