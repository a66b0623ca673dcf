/*
 * Footer row that switches between a progress indicator and a message. The loading flag holds the
 * state; setShowLoading, and its wrappers showLoadingStatus and showErrorStatus, store it and, if
 * a view holder is held, apply it right away, while onBindViewHolder reapplies it on each bind.
 * Only the message state makes the row clickable, with the listener given to the constructor.
 */
package ticketnew.android.commonui.component.listitem.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;

public class LoadingItem extends RecyclerDataItem<LoadingItem.ViewHolder, String> {
    private boolean loading = true; //表示状态，初始是正在加载中
    private View.OnClickListener clickListener;
    private ViewGroup.LayoutParams layoutParams;//设置item的布局参数

    @Override
    public void onBindViewHolder(LoadingItem.ViewHolder viewHolder) {

        // Any view id missing from the inflated layout leaves a field null, and then binding is
        // skipped entirely.
        if (viewHolder.loadingDes == null || viewHolder.progressBar == null || viewHolder.progressbarContainer == null) {   //非空防护
            return;
        }

        // Empty text keeps whatever the layout already shows in loadingDes.
        if (!TextUtils.isEmpty(data)) {   //如果由外界变化了文字内容，那么设置
            viewHolder.loadingDes.setText(data);
        }

        if (loading) {
            showLoading();
        } else {
            showExcptionDes();
        }

        // Applied only when set; otherwise the inflated layout's params stand.
        if (layoutParams != null) {
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

    }

    public LoadingItem(String text) {
        super(text);
    }

    public LoadingItem(String text, View.OnClickListener listener) {
        super(text);
        this.clickListener = listener;
    }

    public void showLoadingStatus() {
        setShowLoading(true);
    }

    public void showErrorStatus() {
        setShowLoading(false);
    }

    /**
     * 切换状态到异常
     */
    protected void showExcptionDes() {
        if (viewHolder == null) {  //非空防护
            return;
        }
        // A null listener leaves any earlier row click in place rather than clearing it.
        if (clickListener != null) {
            viewHolder.itemView.setOnClickListener(clickListener);
        }
        viewHolder.progressbarContainer.setVisibility(View.GONE);
        viewHolder.loadingDes.setVisibility(View.VISIBLE);
    }

    /**
     * 切换状态到是否显示加载中
     *
     * @param loading
     */
    public void setShowLoading(boolean loading) {
        this.loading = loading;
        // The flag is stored first so a later bind still shows the right state.
        if (viewHolder == null) {   //非空防护 ，但是状态已经存了
            return;
        }
        if (loading) {    //如果是加载中
            showLoading();
        } else {   //如果是异常显示
            showExcptionDes();
        }
    }

    /**
     * 显示加载中的状态
     */
    protected void showLoading() {
        if (viewHolder == null) {
            return;
        }
        // Clearing the listener stops taps while loading; showExcptionDes sets it again for the
        // message state.
        viewHolder.itemView.setOnClickListener(null); //加载中不给点击
        viewHolder.progressbarContainer.setVisibility(View.VISIBLE);
        viewHolder.loadingDes.setVisibility(View.GONE);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_loading, parent, false);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public View progressbarContainer;
        public TextView loadingDes;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            progressbarContainer = itemView.findViewById(R.id.progressbar_container);
            loadingDes = (TextView) itemView.findViewById(R.id.loading_des);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_item);
        }
    }
}
