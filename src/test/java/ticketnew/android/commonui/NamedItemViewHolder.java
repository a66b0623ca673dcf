/*
 * Caches the row's TextView; the item view passed in must be a TextView, or the cast throws
 * ClassCastException.
 */
package ticketnew.android.commonui;

import android.view.View;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;

/** Holder of RecyclerAdapterTest.NamedItem, found by its name only. */
public class NamedItemViewHolder extends CustomRecyclerViewHolder {
    final TextView text;

    public NamedItemViewHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView;
    }
}
