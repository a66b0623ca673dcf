/*
 * Static list row that only inflates the item_ali_logo layout; it carries no data (Void) and its
 * binding does nothing, so the row looks the same wherever it appears.
 */
package ticketnew.android.commonui.component.listitem.item;

import android.view.View;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;

public class AliLogoItem extends RecyclerDataItem<AliLogoItem.ViewHolder, Void> {
    public AliLogoItem(Void data) {
        super(data);
    }

    /**
     * Empty because the layout has nothing to fill in.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ali_logo;
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
