/*
 * List row that shows a banner carousel. Each view holder installs an adapter that inflates an
 * image with an optional text tag. Binding hands the item's banner list and a click bridge to the
 * BannerView, then sizes the view by a width ratio. A banner click becomes an item event carrying
 * EVENT_BANNER_CLICK and the clicked banner index.
 */
package ticketnew.android.commonui.widget.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.UrlImageView;

/**
 * 轮播图列表项
 */
public class BannerItem extends RecyclerExtDataItem<BannerItem.ViewHolder, List<BannerView.BannerInfo>> {

    public static final int EVENT_BANNER_CLICK = -1024;

    /**
     * Height as a fraction of screen width: on a 1080 px wide screen the default gives (int)
     * 438.75 = 438 px.
     */
    private float ratio = 0.40625F;

    public BannerItem(List<BannerView.BannerInfo> data, OnItemEventListener onItemEventListener) {
        super(data, onItemEventListener);
    }

    public BannerItem(List<BannerView.BannerInfo> data, OnItemEventListener onItemEventListener, float ratio){
        super(data, onItemEventListener);
        this.ratio = ratio;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_banner;
    }


    @Override
    public void onBindViewHolder(BannerItem.ViewHolder holder) {
        holder.banner.setBannerInfo(data, pageClickListener);
        holder.banner.setRatio(ratio);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public BannerView banner;
        public String cityCode;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = (BannerView) itemView.findViewById(R.id.bannerview);
            // The adapter is set when the holder is created because BannerView drops banner data
            // while it has no adapter.
            banner.setAdapter(new SimpleAdapter());
        }
    }

    /**
     * Each click becomes an onEvent call carrying the banner index that the adapter resolved from
     * the page.
     */
    private BannerView.OnPageClickListener pageClickListener = new BannerView.OnPageClickListener() {
        @Override
        public void onPageClick(int page) {
            onEvent(EVENT_BANNER_CLICK, page);
        }
    };


    static class SimpleAdapter extends BannerAdapter {

        @Override
        protected View createView(LayoutInflater inflater) {
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // the pager adds the view itself.
            return inflater.inflate(R.layout.view_common_banner, null);
        }

        @Override
        protected void onBind(View view, int position, int realPosition, String url, String tag) {
            super.onBind(view, position, realPosition, url, tag);

            ((UrlImageView) view.findViewById(R.id.image)).setUrl(url);

            TextView textView = ((TextView) view.findViewById(R.id.text));
            // An empty or null tag hides the text. Visibility is set in both branches because a
            // recycled view may still carry the other state.
            if(TextUtils.isEmpty(tag)){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
                textView.setText(tag);
            }

        }
    }

    /**
     * Replaces the list without rebinding; the new list takes effect at the next onBindViewHolder.
     */
    public void setData(List<BannerView.BannerInfo> data){
        this.data = data;
    }



}
