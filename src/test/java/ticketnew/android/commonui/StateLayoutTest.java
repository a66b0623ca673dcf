/*
 * Exercises StateLayout, which keeps one child view per named state and shows one at a time. The
 * first test builds a layout in code: it registers a CoreState around a content view, then
 * switches among core, loading and an empty state described by a SimpleProperty, checking
 * visibility and texts. The second test inflates the layout from XML and shows NetErrorState
 * before any listener exists. It then checks that button clicks still reach a listener set
 * afterwards, and that unknown states are refused.
 */
package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.CommonUiTestSupport.HostActivity;
import ticketnew.android.commonui.component.statemanager.layout.StateLayout;
import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;
import ticketnew.android.commonui.component.statemanager.state.CoreState;
import ticketnew.android.commonui.component.statemanager.state.LoadingState;
import ticketnew.android.commonui.component.statemanager.state.SimpleProperty;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateLayoutTest {

    private HostActivity activity;

    /**
     * Each test gets a fresh AppInfo and a resumed HostActivity whose container the layouts are
     * added to.
     */
    @Before
    public void setUp() throws Exception {
        CommonUiTestSupport.initApp();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void switchesBetweenCoreLoadingAndEmptyWithTheProperty() {
        StateLayout layout = new StateLayout(activity);
        activity.container.addView(layout);
        View content = new TextView(activity);
        layout.addState(new CoreState(content));
        assertTrue(layout.showState(CoreState.STATE));
        assertEquals(View.VISIBLE, content.getVisibility());

        assertTrue(layout.showState(LoadingState.STATE));
        assertEquals(LoadingState.STATE, layout.getState());
        assertEquals(View.GONE, content.getVisibility());
        TextView loadingHint = layout.getStateView(LoadingState.STATE).findViewById(R.id.statemanager_subhint);
        assertEquals("Loading", loadingHint.getText().toString());

        // showState accepts a property object as well as a bare state name; the property's name
        // becomes the current state.
        assertTrue(layout.showState(new SimpleProperty("EmptyState").setHint("No cinemas").setButtonText("Clear")));
        View empty = layout.getStateView("EmptyState");
        assertEquals("EmptyState", layout.getState());
        assertEquals(View.GONE, layout.getStateView(LoadingState.STATE).getVisibility());
        assertEquals("No cinemas", ((TextView) empty.findViewById(R.id.statemanager_hint)).getText().toString());
        assertEquals("Clear", ((TextView) empty.findViewById(R.id.statemanager_button)).getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) empty.getBackground()).getColor());

        assertTrue(layout.showState(CoreState.STATE));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void reportsButtonClicksOfStatesShownBeforeTheListenerWasSet() {
        StateLayout layout = (StateLayout) LayoutInflater.from(activity).inflate(R.layout.item_common_state, activity.container, false);
        activity.container.addView(layout);
        assertTrue(layout.showState("NetErrorState"));
        final List<String> events = new ArrayList<>();
        layout.setStateEventListener(new StateEventListener() {
            @Override
            public void onEventListener(String state, View view) {
                events.add(state);
            }
        });
        TextView hint = layout.getStateView("NetErrorState").findViewById(R.id.statemanager_hint);
        assertEquals(activity.getString(R.string.statemanager_network_error), hint.getText().toString());
        layout.getStateView("NetErrorState").findViewById(R.id.statemanager_button).performClick();
        assertEquals("[NetErrorState]", events.toString());
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, layout.getLayoutParams().height);

        // An unknown name returns false. A LoadingState.ChangerProperty naming ExceptionState also
        // returns false.
        assertFalse(layout.showState("NoSuchState"));
        assertFalse(layout.showState(new LoadingState.ChangerProperty() {
            @Override
            public String getState() {
                return "ExceptionState";
            }
        }));
    }
}
