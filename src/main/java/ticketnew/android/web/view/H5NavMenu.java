/*
 * Builds and shows a navigation drop-down menu with two fixed entries, "Copy Link" and "Refresh".
 * initItems fills the inherited items list. showMenu builds a vertical LinearLayout of inflated
 * rows separated by dividers, sizes the PopupWindow to the widest row and stores the offsets.
 * Later calls reuse that window until needsRebuild is set or the window is null. Each row carries
 * its index as its tag and shares itemClickListener, which is how a click is mapped back to its
 * item.
 */
package ticketnew.android.web.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import ticketnew.android.ui.R;
import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.env.AppEnvironment;
import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.LogUtil;

public class H5NavMenu extends H5Menu {

	/**
	 * These offsets are computed only when the popup is built and are reused by every later
	 * showAsDropDown, so they stay tied to the cached window.
	 */
	private int xOffset;
	private int yOffset;
	
	public H5NavMenu(H5Page page) {
		super(page);
	}

	@Override
	public void initItems() {
		Resources res = AppEnvironment.getResources();
		items = new ArrayList<>();
		// Both icon slots get the same drawable resource, so these entries show the same icon in
		// either style.
		items.add(new MenuItem("Copy Link", "copy", res.getDrawable(R.drawable.h5_nav_copy),res.getDrawable(R.drawable.h5_nav_copy), false));
		items.add(new MenuItem("Refresh", "refresh", res.getDrawable(R.drawable.h5_nav_refresh),res.getDrawable(R.drawable.h5_nav_refresh), false));
	}
	
	public void showMenu(View v, int type) {
		// While the popup is visible a second call only logs and returns, so shows never stack.
		if (null != popupWindow && popupWindow.isShowing()) {
			LogUtil.infoWithTag("H5NavMenu", "menu is showing!");
			return;
		}
		if (needsRebuild || null == popupWindow) {
		
			 Context context = v.getContext();
	    	LinearLayout menuContent = new LinearLayout(context);
			menuContent.setOrientation(LinearLayout.VERTICAL);
			menuContent.setVerticalScrollBarEnabled(true);
			menuContent.setOnClickListener(itemClickListener);
				
			// Size-0 UNSPECIFIED specs let each row measure at its natural width.
			int w = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
	        int h = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
	        View popItem ;
	        int size = 0;
			for (int i = 0; i < items.size(); i++) {
				// A 1px divider goes before every row except the first, so n items give n-1
				// dividers.
				if (0 != i) {
					View divider = new View(menuContent.getContext());
					divider.setBackgroundResource(R.color.color_white_alpha_80);
					int lineHeight = 1;
					menuContent.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
				}
				
				popItem = createItemView(i, menuContent, type);
				popItem.measure(w, h);
				
                // size ends as the widest measured row, which becomes the popup width.
                int tempW = popItem.getMeasuredWidth();
                if (size <= tempW) {
                    size = tempW;
                }
				menuContent.addView(popItem);
			}
			
			Resources res = AppEnvironment.getResources();
			int screenWidth = res.getDisplayMetrics().widthPixels;
			
			Drawable drawable = res.getDrawable(R.drawable.h5_nav_menu_bg);
			Rect rect = new Rect();
			drawable.getPadding(rect);
			
			// Worked example: if the screen is 1080px, the widest row is 300px and dpToPx(8) gives
			// 24, then xOffset = 1080 - 300 - 24 = 756. yOffset lifts the window by the
			// background's top padding, and the content gets that same amount as top padding.
			xOffset = screenWidth - size - BundleUtils.dpToPx(8);
			yOffset = -rect.top;
			
			menuContent.setPadding(0, rect.top, 0, 0);
			
			popupWindow = new PopupWindow(menuContent, size,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A PopupWindow needs a background for outside touches to dismiss it, so an empty
			// BitmapDrawable is set together with setOutsideTouchable.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// With clipping off, the window is placed at the computed offsets even where it would
			// reach past the screen edges.
			popupWindow.setClippingEnabled(false);
		}
		
		popupWindow.showAsDropDown(v, xOffset, yOffset);
	}
	
	/**
	 * Inflates the row for items[index], tags it with its index and attaches the shared click
	 * listener. Type 2 uses selectedIcon, the sub selector and the first text colour; any other
	 * type uses icon, the default selector and white text. The icon view is shown only when icon
	 * is non-null.
	 */
	private View createItemView(int index, ViewGroup parent, int type) {
		
		View popItem = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.h5_nav_menu_item, parent, false);
		popItem.setTag(index);
		popItem.setOnClickListener(itemClickListener);
		MenuItem item = items.get(index);
		TextView textView = (TextView) popItem.findViewById(R.id.tv_title);
		textView.setText(item.label);
		if (null != item.icon) {
			ImageView imageView = (ImageView) popItem
					.findViewById(R.id.iv_icon);
			imageView.setVisibility(View.VISIBLE);
			// type 2 uses the sub-menu style
			if (2 == type) {
				imageView.setImageDrawable(item.selectedIcon);
			} else {
				imageView.setImageDrawable(item.icon);
			}
		}
		
		if (2 == type) {
			popItem.setBackgroundResource(R.drawable.h5_nav_menu_selector_sub);
			textView.setTextColor(0xffff2c43);
		} else {
			popItem.setBackgroundResource(R.drawable.h5_nav_menu_selector);
			textView.setTextColor(0xffffffff);
		}
		return popItem;
	}
}
