/*
 * Spacer row: getView builds a plain full-width View whose height comes from the Integer data,
 * painted with common_color29, and never inflates a layout or reuses convertView.
 */
package ticketnew.android.commonui.component.listitem.item;

import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;

public class CommonBlankItem extends RecyclerDataItem<CommonBlankItem.ViewHolder, Integer> {
    public CommonBlankItem(Integer height) {
        super(height);
    }

    @Override
    public void onBindViewHolder(CommonBlankItem.ViewHolder viewHolder) {

    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = new View(parent.getContext());
        // A null height falls back to 30, so new CommonBlankItem(null) gives a 30-pixel tall row;
        // LayoutParams sizes are in pixels, not dp.
        int height = data == null ? 30 : (int) data;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.common_color29));
        return view;
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
