/*
 * A list row showing a TabLayout with one tab per date in its data, which is a list of Long
 * values. bindTabs rebuilds the tabs and reselects the one equal to selectedDate. onTabSelected
 * reports the chosen date to the listener as event 6 and records it, so the choice survives the
 * next rebuild. The tab listener is detached during each rebuild, so rebuilding never reports a
 * selection.
 */
package ticketnew.android.ui.cinema.item;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.ui.R;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.TextFormatUtils;

public class DateSelectItem extends RecyclerExtDataItem implements TabLayout.OnTabSelectedListener{
    /**
     * Date of the last selected tab, 0 until a tab is chosen; on rebuild it selects a tab only if
     * it equals a value in the list.
     */
    private long selectedDate;
    protected DateSelectItem() {
        super(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindTabs(((ViewHolder) holder));
    }

    public void bindTabs(ViewHolder holder){
        // Tabs are rebuilt on every bind; the selection is restored from selectedDate.
        holder.dateTabLayout.setOnTabSelectedListener(null);
        holder.dateTabLayout.removeAllTabs();
        // Null data leaves the layout with no tabs and no tab listener attached.
        if (this.data ==null){
            return;
        }
        for (int i=0;i<((List)this.data).size();i++){
            TabLayout.Tab tab = holder.dateTabLayout.newTab();
            // Only the tab whose value equals selectedDate is added as selected.
            holder.dateTabLayout.addTab(tab,((Long)((List)this.data).get(i)).longValue() == this.selectedDate);
            tab.setTag(((List)this.data).get(i));
            // The label is the day of the month with the weekday name on the next line, passed to
            // applySizeSpans as separate parts.
            tab.setText(TextFormatUtils.applySizeSpans("10,13",  String.valueOf(DateUtils.getDayOfMonth(((Long)((List)this.data).get(i)).longValue())),"\n" + DateUtils.getWeekdayName(((Long)((List)this.data).get(i)).longValue())));
        }
        holder.dateTabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_date_selelct;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (listener!=null){
            // The tag is the tab's date and is sent as both payload arguments.
            listener.onEvent(6,tab.getTag(),tab.getTag());
        }
        // Unboxes the Long tag and stores it only after the event has been sent.
        selectedDate = (long)tab.getTag();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public static class ViewHolder extends CustomRecyclerViewHolder{
        TabLayout dateTabLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            dateTabLayout = itemView.findViewById(R.id.tab_layout);
            // Keeps this holder out of the reuse pool.
            setIsRecyclable(false);
        }
    }
}
