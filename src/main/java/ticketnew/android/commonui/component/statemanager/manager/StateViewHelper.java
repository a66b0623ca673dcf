/*
 * Static helpers that show or hide a state's view inside a parent container. Showing creates the
 * view on first use through onStateCreate, attaches it to the parent at full size if it has no
 * parent yet, makes it visible and then calls onStateResume. Hiding sets the view to GONE and
 * calls onStatePause.
 */
package ticketnew.android.commonui.component.statemanager.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import ticketnew.android.commonui.component.statemanager.state.IState;

public class StateViewHelper {

    public static boolean showStater(Context context, ViewGroup parent, IState state) {
        if (state == null || parent == null) {
            return false;
        }

        View child = state.getView();
        if (child == null) {
            // 还没有加载上去
            state.onStateCreate(context, parent);
            child = state.getView();
            if (child == null) {
                return false;
            }
        }

        // The state view fills the parent; the parent's own layout params stay as they are.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Attach only when the view is neither in this parent nor in any other one, because
        // addView throws for a view that already has a parent.
        if (parent.indexOfChild(child) < 0 && child.getParent() == null) {
            parent.addView(child, params);
        }

        state.getView().setVisibility(View.VISIBLE);
        state.onStateResume();

        return true;
    }

    public static boolean hideStater(IState state) {
        if (state != null && state.getView() != null) {
            state.getView().setVisibility(View.GONE);
            state.onStatePause();
            return true;
        }
        return false;
    }
}
