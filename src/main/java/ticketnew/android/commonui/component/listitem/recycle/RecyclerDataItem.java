package ticketnew.android.commonui.component.listitem.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.listitem.core.ListItem;

/**
 * A row of a CustomRecyclerAdapter: it holds its data, builds its view and binds it. The adapter
 * keeps viewHolder set to the holder the item is bound to, or null.
 */
public abstract class RecyclerDataItem<VH extends RecyclerView.ViewHolder, D> implements ListItem {

    public D data;

    protected VH viewHolder;

    public RecyclerDataItem(D data) {
        this.data = data;
    }

    public abstract void onBindViewHolder(VH holder);

    /**
     * Layout the default getView inflates; items that build their view in code override getView.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public VH getViewHolder() {
        return viewHolder;
    }
}
