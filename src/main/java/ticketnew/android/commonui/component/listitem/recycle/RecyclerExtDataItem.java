package ticketnew.android.commonui.component.listitem.recycle;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerDataItem that reports its events to the host: onEvent hands the event id, the item's
 * data and an extra value to the listener.
 */
public abstract class RecyclerExtDataItem<VH extends RecyclerView.ViewHolder, D> extends RecyclerDataItem<VH, D> {

    public OnItemEventListener listener;

    public RecyclerExtDataItem(D data) {
        super(data);
    }

    public RecyclerExtDataItem(D data, OnItemEventListener listener) {
        super(data);
        this.listener = listener;
    }

    public boolean onEvent(int id) {
        return onEvent(id, null);
    }

    /**
     * False when no listener is set, otherwise what the listener returns.
     */
    public boolean onEvent(int id, Object extra) {
        return listener != null && listener.onEvent(id, data, extra);
    }

    public interface OnItemEventListener<T> {
        boolean onEvent(int eventId, T data, Object extra);
    }
}
