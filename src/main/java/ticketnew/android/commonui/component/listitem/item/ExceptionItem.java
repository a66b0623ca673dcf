/*
 * Row that shows an error or empty message with an optional action button. Callers fill an
 * ExceptionItemData through its chained setters, getView inflates item_common_exception, and
 * onBindViewHolder shows or hides the hint and button by whether their text is empty. setItemData
 * swaps the data and rebinds at once when a view holder is already held.
 */
package ticketnew.android.commonui.component.listitem.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;

public class ExceptionItem extends RecyclerDataItem<ExceptionItem.ViewHolder, ExceptionItem.ExceptionItemData> {

    public ExceptionItem(ExceptionItemData data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // An empty or null hint hides the TextView with GONE so it takes no space.
        if (!TextUtils.isEmpty(data.hint)) {
            viewHolder.hintTv.setText(data.hint);
            viewHolder.hintTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hintTv.setVisibility(View.GONE);
        }
        // The same listener serves taps on the whole row and on the button; a null listener clears
        // any row click.
        viewHolder.itemView.setOnClickListener(data.clickListener);
        if (!TextUtils.isEmpty(data.btnText)) {
            viewHolder.btn.setText(data.btnText);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.btn.setOnClickListener(data.clickListener);
        } else {
            viewHolder.btn.setVisibility(View.GONE);
        }
    }

    /**
     * Without a held viewHolder only the data is stored, and the next bind picks it up.
     */
    public void setItemData(ExceptionItemData data) {
        this.data = data;
        if (viewHolder != null) {
            onBindViewHolder(viewHolder);
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // With attachToRoot false the view is returned unattached, and parent is used only for its
        // layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_exception, parent, false);
    }

    public static class ExceptionItemData {
        public String hint;
        public String btnText;
        private View.OnClickListener clickListener;

        public ExceptionItemData setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public ExceptionItemData setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public ExceptionItemData setBtnListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {

        public TextView hintTv;
        public Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            hintTv = (TextView) itemView.findViewById(R.id.item_empty_hint);
            btn = (Button) itemView.findViewById(R.id.item_empty_btn);
        }
    }
}
