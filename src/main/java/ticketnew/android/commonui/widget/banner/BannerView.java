/*
 * Banner carousel view: it inflates an auto-scrolling pager with a dot indicator and gives its
 * adapter a shared view cache. setBannerInfo is the entry point for data. It skips lists that
 * equal the current one field by field; otherwise it pushes the data to the adapter, starts
 * scrolling and resets the indicator. An adapter must be set before any data, since data given
 * earlier is dropped. setRatio resizes the height from the screen width.
 */
package ticketnew.android.commonui.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.widget.common.AutoScrollViewPage;
import ticketnew.android.commonui.widget.common.CirclePageIndicator;
import ticketnew.android.utils.DisplayUtils;

public class BannerView extends FrameLayout {

	public CirclePageIndicator indicator;
	public AutoScrollViewPage viewPager;

	private BannerAdapter adapter;
	private List<BannerInfo> bannerInfos;
	private SparseArray<View> cachedViews = new SparseArray<View>();

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_banner_view, this);
		setBackgroundColor(getResources().getColor(R.color.common_divider_color));
		viewPager = (AutoScrollViewPage) findViewById(R.id.viewpager);
		// Keeps up to five pages on each side of the current one alive, so nearby pages stay
		// attached instead of going through the cache.
		viewPager.setOffscreenPageLimit(5);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setFillColor(getResources().getColor(R.color.color_white_alpha_80));
		indicator.setPageColor(getResources().getColor(R.color.color_white_alpha_35));
		// A colour value of zero is fully transparent, so the dots get no outline.
		indicator.setStrokeColor(0);
		indicator.setOrientation(CirclePageIndicator.HORIZONTAL);
		indicator.setRadius(DisplayUtils.dpToPx(4.0F));
	}
	
	public void setAdapter(BannerAdapter adapter){
		this.adapter = adapter;
		// The same cache map is handed to every adapter set on this view.
		this.adapter.setCachedViews(cachedViews);
		viewPager.setAdapter(adapter);
	}

	public void setImageUrls(ArrayList<String> imageUrls, OnPageClickListener pageClickListener){
		setBannerInfo(toBannerInfos(imageUrls), pageClickListener);
	}

	public void setBannerInfo(List<BannerInfo> bannerInfos, OnPageClickListener pageClickListener){
		if(!isSameBannerInfos(this.bannerInfos, bannerInfos)){
			// Returning before bannerInfos is stored means the same list, passed again once an
			// adapter exists, still counts as a change.
			if(adapter == null){
				return;
			}
			this.bannerInfos = bannerInfos;
			adapter.setBannerInfo(bannerInfos);
			adapter.setOnPageClickListener(pageClickListener);
			viewPager.start();
			// Hidden for zero or one banner; INVISIBLE keeps the indicator's space in the layout.
			if(bannerInfos == null || bannerInfos.size() <=1 ){
				indicator.setVisibility(View.INVISIBLE);
			}else{
				indicator.setVisibility(View.VISIBLE);
			}
			indicator.setViewPager(viewPager);
			// Three or more banners loop, so the indicator starts at size*30. That value is a
			// multiple of the size, which the adapter maps to banner 0, and it leaves many pages
			// on both sides. For example, 4 banners start at page 120.
			if(bannerInfos != null && bannerInfos.size() > 2){
				indicator.setCurrentItem(getStartPosition(bannerInfos.size()));
			}else{
				indicator.setCurrentItem(0);
			}
			indicator.notifyDataSetChanged();
		}
	}
	
	public int getCount(){
		return bannerInfos == null ? 0 : bannerInfos.size();
	}
	
	/**
	 * Returns the screen width and the new height; a 1080 px width with ratio 0.5 gives {1080,
	 * 540}. Only the height of the existing layout params is changed.
	 */
	public int[] setRatio(float ratio) {
		DisplayMetrics metrics = DisplayUtils.getDisplayMetrics();
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = (int) (metrics.widthPixels * ratio);
		setLayoutParams(params);
		return new int[]{metrics.widthPixels, params.height};
	}

	private List<BannerInfo> toBannerInfos(List<String> urls){
		List<BannerInfo> bannerInfos = new ArrayList<>();
		// Null or empty input becomes null rather than an empty list. The adapter counts that as
		// zero pages and the indicator is hidden.
		if(urls == null || urls.size() == 0){
			bannerInfos = null;
		}else{
			int size = urls.size();
			for(int i = 0; i < size; i++){
				BannerInfo bannerInfo = new BannerInfo();
				bannerInfo.url = urls.get(i);
				bannerInfo.tag = null;
				bannerInfos.add(bannerInfo);
			}
		}
		return bannerInfos;
	}

	/**
	 * The same reference, or both null, counts as equal. Otherwise the lists must match in size
	 * and in every position by BannerInfo.equals.
	 */
	private boolean isSameBannerInfos(List<BannerInfo> a, List<BannerInfo> b){
		if(a == b){
			return true;
		}
		if(a == null || b == null){
			return false;
		}else{
			if(a.size() != b.size()){
				return false;
			}else{
				int size = a.size();
				for(int i=0;i<size;i++){
					if(!BannerInfo.equals(a.get(i), b.get(i))){
						return false;
					}
				}
			}
			return true;
		}
	}

	public static class BannerInfo{
		public String url;
		public String tag;
		public String actionUrl;
		public String bannerVersion;
		public String position;
		public String id;
		public static boolean equals(BannerInfo a, BannerInfo b){
			if(a == b){
				return true;
			}else if(a == null || b == null){
				return false;
			}else{
				// TextUtils.equals treats two nulls as equal, so fields left unset on both sides
				// compare equal.
				return TextUtils.equals(a.url, b.url) && TextUtils.equals(a.tag, b.tag)
						&& TextUtils.equals(a.actionUrl, b.actionUrl) && TextUtils.equals(a.bannerVersion, b.bannerVersion)
						&& TextUtils.equals(a.position, b.position) && TextUtils.equals(a.id, b.id);
			}
		}
	}

	public interface OnPageClickListener{
		void onPageClick(int page);
	}

	public BannerAdapter getAdapter() {
		return adapter;
	}

	private int getStartPosition(int size){
		return size * 30;
	}
}
