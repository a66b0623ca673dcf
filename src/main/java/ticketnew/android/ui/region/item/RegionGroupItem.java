/*
 * Shows a section header in the region list. The item wraps a String and writes it into the header
 * TextView of R.layout.item_region_group. Two headers count as equal when their strings are equal.
 * The RecyclerView-facing onBindViewHolder casts the generic holder to this file's ViewHolder, so
 * the holder made for this layout must be that type.
 */
package ticketnew.android.ui.region.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.ui.R;

public class RegionGroupItem extends RecyclerExtDataItem {
    public RegionGroupItem(String data) {
        super(data);
    }

    public void bindViewHolder(ViewHolder vh) {
        vh.groupName.setText((CharSequence) this.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RegionGroupItem) {
            // Equality goes by the wrapped string alone, so two headers both built from "A" are
            // equal even though they are separate objects.
            return ((String) this.data).equals(((RegionGroupItem) obj).data);
        } else {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_region_group;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindViewHolder((ViewHolder)holder);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        TextView groupName;

        public ViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.oscar_region_name);
        }
    }
}
