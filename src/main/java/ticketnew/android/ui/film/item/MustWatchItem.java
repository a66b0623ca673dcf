/*
 * Recycler list row that shows a notice title from a TheatreMo in a MustWatchView built in code
 * rather than inflated; the view receives a MustWatchClickListener along with the title.
 */
package ticketnew.android.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.MustWatchView;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.utils.DisplayUtils;

public class MustWatchItem extends RecyclerExtDataItem {

    protected MustWatchItem() {
        // Data starts null and must hold a TheatreMo by the time bindMustWatch runs, because that
        // method casts it.
        super(null);
    }

    public void bindMustWatch(ViewHolder viewHolder) {
        // The field is null when the item view was not a MustWatchView, and then binding does
        // nothing.
        if (viewHolder.mustwatchView != null)
            viewHolder.mustwatchView.setText(((TheatreMo) data).getNoticeTitle(),new MustWatchClickListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        bindMustWatch((ViewHolder) viewHolder);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        MustWatchView view = new MustWatchView(parent.getContext());
        view.hideDashLine();
        // Background and button colors are fixed opaque ARGB values; side padding is 15dp
        // converted to pixels, with no vertical padding.
        view.setBackgroundColor(0xfffff8e1);
        view.rightBtn.setTextColor(0xffffa000);
        int padding = (int) DisplayUtils.dpToPx(15.0F);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public MustWatchView mustwatchView;

        public ViewHolder(View itemView) {
            super(itemView);
            // A failed cast is caught and leaves the field null, which bindMustWatch checks for.
            try {
                mustwatchView = (MustWatchView) itemView;
            } catch (Exception e) {

            }
        }
    }
}
