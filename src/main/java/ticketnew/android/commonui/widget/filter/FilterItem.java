/*
 * Wraps one FilterView as a recycler list item. DataHolder keeps the key list and the per-key
 * value lists, and onBindViewHolder pushes them into the view together with the event listener and
 * full-width layout params.
 */
package ticketnew.android.commonui.widget.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;

public class FilterItem extends RecyclerDataItem<FilterItem.ViewHolder, FilterItem.DataHolder> {

    private FilterView.onFilterViewEventListener eventListener;

    public FilterItem(DataHolder data) {
        super(data);
    }

    public void setOnEventListener(FilterView.onFilterViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The data is stored first so a later bind uses it, and a view that is already bound is
     * updated at once.
     */
    public void setFilterData(List<String> keyList, List<List<String>> valueList) {
        this.data.keyList = keyList;
        this.data.valueList = valueList;
        if (this.viewHolder != null) {
            this.viewHolder.filterView.setFilterData(keyList, valueList);
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // convertView is ignored and a new FilterView is made each time. ViewHolder casts itemView
        // to FilterView, so the view must be one.
        return new FilterView(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // The listener is read at bind time, so setOnEventListener must be called before binding
        // for the listener to reach the view.
        viewHolder.filterView.setOnFilterViewEventListener(eventListener);
        viewHolder.filterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        viewHolder.filterView.setFilterData(data.keyList, data.valueList);
    }

    public static class DataHolder implements Serializable {
        public List<String> keyList;
        public List<List<String>> valueList;

        public DataHolder(List<String> keyList, List<List<String>> valueList) {
            this.keyList = keyList;
            this.valueList = valueList;
        }
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {

        public FilterView filterView;

        public ViewHolder(View itemView) {
            super(itemView);
            filterView = (FilterView) itemView;
        }
    }

}
