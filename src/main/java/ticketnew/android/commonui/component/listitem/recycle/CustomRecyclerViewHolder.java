package ticketnew.android.commonui.component.listitem.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row built by a RecyclerDataItem. CustomRecyclerAdapter creates it through its
 * (View) constructor.
 */
public class CustomRecyclerViewHolder extends RecyclerView.ViewHolder {

    public CustomRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** A view of the row; the film rows look theirs up through the holder. */
    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
