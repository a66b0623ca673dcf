/*
 * Shows one cinema feature as a title plus a description: every constructor inflates
 * item_cinema_feature into this layout and caches its two text views, and callers then fill them
 * through setInfo.
 */
package ticketnew.android.ui.cinema.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ticketnew.android.ui.R;

public class CinemaFeatureItem extends RelativeLayout {

	private TextView titleView;
	private TextView descriptionView;
	public CinemaFeatureItem(Context context) {
		super(context);
		initView(context);
	}

	public CinemaFeatureItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CinemaFeatureItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	/**
	 * Inflating with this as root attaches the layout's children directly to the item, so the
	 * lookups below find views inside this item.
	 */
	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_cinema_feature, this);


		titleView = (TextView) v.findViewById(R.id.cinema_feature);
		descriptionView = (TextView) v.findViewById(R.id.cinema_feature_des);


	}


	public void setInfo(String title,String content) {
		this.titleView.setText(title);
		this.descriptionView.setText(content);
	}

}
