/*
 * Recycler list item that shows a single FilterNewView. DataHolder keeps the keys, the per-key
 * value lists and the FilterMo list, and onBindViewHolder pushes the listener and those lists into
 * the view. setFilterData updates the DataHolder and, if a view is already bound, refreshes it at
 * once.
 */
package ticketnew.android.commonui.widget.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;

public class FilterNewItem extends RecyclerDataItem<FilterNewItem.ViewHolder, FilterNewItem.DataHolder> {

    private FilterNewView.onFilterViewEventListener eventListener;

    public FilterNewItem(DataHolder holder){
        super(holder);
    }

    public void setOnEventListener(FilterNewView.onFilterViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The DataHolder is updated first so a later rebind shows the new lists; viewHolder is null
     * until the first bind.
     */
    public void setFilterData(List<String> keys, List<List<String>> keyValues, List<FilterMo> filterMoList){
        data.keyList = keys;
        data.valueList = keyValues;
        data.filterMoList = filterMoList;
        if(viewHolder!=null){
            viewHolder.filterView.setFilterData(keys, keyValues, filterMoList);
        }
    }

    @Override
    public View getView(View reusableView, ViewGroup parent) {
        // reusableView is ignored and a new FilterNewView is made each time; the ViewHolder
        // constructor casts the item view to that type.
        return new FilterNewView(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.filterView.setOnFilterViewEventListener(eventListener);
        // The filter bar fills the row's width and takes only the height its tabs need.
        holder.filterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.filterView.setFilterData(data.keyList, data.valueList, data.filterMoList);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {

        public FilterNewView filterView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This cast only succeeds because getView always returns a FilterNewView.
            this.filterView = (FilterNewView) itemView;
        }
    }

    public static class DataHolder implements Serializable {
        public List<String> keyList;
        public List<List<String>> valueList;
        public List<FilterMo> filterMoList;

        public DataHolder(List<String> keys, List<List<String>> valueList, List<FilterMo> filterMoList){
            this.keyList = keys;
            this.valueList = valueList;
            this.filterMoList = filterMoList;
        }
    }
}
