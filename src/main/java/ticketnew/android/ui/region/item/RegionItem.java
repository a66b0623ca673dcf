/*
 * Shows one selectable region row. Binding writes the region's HTML-decoded name and shows the
 * current-region marker when that decoded name matches the user region held by RegionService. It
 * also attaches a RegionItemClickListener that reports the tap to the item's listener. The
 * RecyclerView-facing onBindViewHolder casts the holder to this file's ViewHolder.
 */
package ticketnew.android.ui.region.item;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;

public class RegionItem extends RecyclerExtDataItem {

    public RegionItem(RegionMo data, OnItemEventListener listener) {
        super(data, listener);
    }

    public void bindViewHolder(final ViewHolder holder) {
        // The name may hold HTML markup, so it is rendered through Html.fromHtml, and the match
        // below compares the decoded text rather than the raw string.
        holder.regionName.setText(Html.fromHtml(((RegionMo) this.data).name));
        // check if is user region，set the indicator
        if (data != null && RegionService.getInstance().getUserRegion() != null
                && TextUtils.equals(Html.fromHtml(((RegionMo) data).name).toString(), RegionService.getInstance().getUserRegion().name)) {
            holder.userRegionIdf.setVisibility(View.VISIBLE);
        } else {
            // The marker must be hidden explicitly, because a recycled holder may still show it
            // from a region bound earlier.
            holder.userRegionIdf.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new RegionItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_region;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindViewHolder((ViewHolder)holder);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        TextView regionName;
        View userRegionIdf;

        public ViewHolder(View itemView) {
            super(itemView);
            regionName = (TextView) itemView.findViewById(R.id.oscar_region_name);
            userRegionIdf = itemView.findViewById(R.id.oscar_region_current);
        }
    }
}
