/*
 * A standalone list row that shows a cinema's notice title in a WarningTipsView built in code
 * rather than inflated. getView creates the view, the ViewHolder keeps it as its item view, and
 * bindNotice sets the title along with a WarningClickListener bound to this item.
 */
package ticketnew.android.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.WarningTipsView;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.utils.DisplayUtils;

public class WarningItem extends RecyclerExtDataItem {

    public WarningItem(TheatreMo data, OnItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public View getView(View view, ViewGroup parent) {
        WarningTipsView warningTipsView = new WarningTipsView(parent.getContext());
        warningTipsView.hideDashLine();
        // Uses a fixed opaque ARGB colour, and the dash line is hidden for this row.
        warningTipsView.setBackgroundColor(0xFFFFF8E1);
        // 15 dp of horizontal padding is converted to pixels for the current screen density.
        int pad = (int) DisplayUtils.dpToPx(15);
        warningTipsView.setPadding(pad,0,pad,0);
        // Full width, with the height set by the content.
        warningTipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return warningTipsView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindNotice((ViewHolder) holder);
    }

    public void bindNotice(ViewHolder holder){
        if (holder.warningTipsView!=null){
            // The click listener reads item.listener and item.data only when clicked, so it uses
            // the item's values at that moment.
            holder.warningTipsView.setText(((TheatreMo)this.data).getNoticeTitle(),new WarningClickListener(this));
        }
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public WarningTipsView warningTipsView;
        public ViewHolder(View itemView) {
            super(itemView);
            // If the item view is not a WarningTipsView, the field stays null and bindNotice skips
            // the row.
            try{
                warningTipsView = (WarningTipsView) itemView;
            }catch (Exception ex){}

        }

    }
}
