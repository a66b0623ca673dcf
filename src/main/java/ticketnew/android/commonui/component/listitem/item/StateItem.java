/*
 * Row that hosts a StateLayout and tells it which state to show, either a StateProperty when one
 * is set or the String data otherwise, and passes on the StateEventListener. setAnchorView records
 * where an anchor view ends on screen, so binding can stretch the row from there to the bottom of
 * the screen.
 */
package ticketnew.android.commonui.component.listitem.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.component.statemanager.layout.StateLayout;
import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;
import ticketnew.android.commonui.component.statemanager.state.StateProperty;
import ticketnew.android.utils.DisplayUtils;

/*
* 根据不同状态显示不同的view
* */
public class StateItem extends RecyclerExtDataItem<StateItem.ViewHolder, String> {
    public StateEventListener listener;
    private StateProperty stateProperty;

    public StateItem(String text, StateEventListener stateEventListener) {
        super(text);
        listener = stateEventListener;
    }

    /**
     * Window x and y of the anchor's bottom-left corner; null until setAnchorView gets a non-null
     * view.
     */
    private int[] anchorLocation;

    public void setAnchorView(View anchorView) {
        if (anchorView != null) {
            anchorLocation = new int[2];
            // The position is read now, so an anchor not yet laid out gives y 0 and the resize in
            // binding is skipped.
            anchorView.getLocationInWindow(anchorLocation);
            anchorLocation[1] += anchorView.getHeight();
        }
    }

    public void setStateProperty(StateProperty property) {
        this.stateProperty = property;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // A set stateProperty takes precedence over the text data.
        if (stateProperty == null) {
            viewHolder.stateLayout.showState(data);
        } else {
            viewHolder.stateLayout.showState(stateProperty);
        }
        viewHolder.stateLayout.setStateEventListener(listener);
        if (anchorLocation != null && anchorLocation[1] > 0) {
            ViewGroup.LayoutParams params = viewHolder.stateLayout.getLayoutParams();
            if (params != null) {
                // Example: screen height 1920, anchor top 200 and height 100 give y 300, so the
                // layout becomes 1620 pixels tall.
                params.height = DisplayUtils.getScreenHeight() - anchorLocation[1];
            }
            viewHolder.stateLayout.setLayoutParams(params);
        }
    }


    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_state, parent, false);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public StateLayout stateLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            stateLayout = (StateLayout) itemView.findViewById(R.id.state_layout);
        }
    }
}
