/*
 * Pager adapter for looping banners. With three or more items it reports a near-unbounded page
 * count and maps each page to an item by modulo, so the pager can keep scrolling either way. Views
 * are recycled through a SparseArray shared with the owning view and keyed by item index:
 * destroyItem stores a view and instantiateItem takes it back out. Subclasses only inflate and
 * bind.
 */
package ticketnew.android.commonui.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BannerAdapter extends PagerAdapter {
	
	private List<BannerView.BannerInfo> bannerInfos;
	BannerView.OnPageClickListener pageClickListener;
	private SparseArray<View> cachedViews;
	
	public BannerAdapter(){
		
	}

	public void setBannerInfo(List<BannerView.BannerInfo> bannerInfos){
		this.bannerInfos = bannerInfos;
		notifyDataSetChanged();
	}

	public void setOnPageClickListener(BannerView.OnPageClickListener pageClickListener){
		this.pageClickListener = pageClickListener;
	}

	/**
	 * The map belongs to the caller and must be set before the pager creates or destroys pages,
	 * since both paths read it directly.
	 */
	public void setCachedViews(SparseArray<View> cachedViews){
		this.cachedViews = cachedViews;
	}

	public int getRealCount(){
		return bannerInfos == null ? 0 : bannerInfos.size();
	}

	@Override
	public int getCount() {
		if(bannerInfos == null){
			return 0;
		}

		// Fewer than three items are not looped, so two banners give exactly two pages. From three
		// on, page 12 of five items maps to item 2.
		if(bannerInfos.size() < 3){
			return bannerInfos.size();
		}

		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Reporting every page as gone makes the pager rebuild all pages after notifyDataSetChanged,
	 * so new banner data gets rebound.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is stored under the item index, not the page index, so the next page showing
		// that item can reuse it.
		position = bannerInfos != null && bannerInfos.size() > 0 ? position % bannerInfos.size() : position;
		cachedViews.put(position, (View) object);
		ViewGroup parent = (ViewGroup) ((View) object).getParent();
		if(parent != null){
			parent.removeView((View) object);
		}
		container.removeView((View) object);
	}

	private View obtainView(ViewGroup container, int position){
		if(cachedViews.get(position) != null){
			View obtain = cachedViews.get(position);
			cachedViews.remove(position);
			return obtain;
		}else{
			return createView(LayoutInflater.from(container.getContext()));
		}
	}

	protected abstract View createView(LayoutInflater inflater);

	/**
	 * The base binding only wires the click, and it reports the item index rather than the page
	 * index. Overrides keep this by calling super.
	 */
	protected void onBind(View view, int position, final int realPosition, String url, String tag){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pageClickListener != null){
					pageClickListener.onPageClick(realPosition);
				}
			}
		});
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int realPosition = bannerInfos != null && bannerInfos.size() > 0 ? position % bannerInfos.size() : position;
		View itemView = obtainView(container, realPosition);
		onBind(itemView, position, realPosition, bannerInfos.get(realPosition).url, bannerInfos.get(realPosition).tag);
		container.addView(itemView);
		return itemView;
	}
}
