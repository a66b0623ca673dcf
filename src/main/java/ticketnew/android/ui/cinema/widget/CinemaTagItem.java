/*
 * Renders one cinema tag row made of a name, a content text and an arrow icon: each constructor
 * inflates item_cinema_tag and caches its views, setInfo shows or hides each text by whether it
 * has a value, and removeBottomPadding trims the inner container.
 */
package ticketnew.android.ui.cinema.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.commonui.widget.common.TimerTextView;
import ticketnew.android.ui.R;

public class CinemaTagItem extends LinearLayout {

	private TextView nameView;
	private TimerTextView contentView;
	private IconfontTextView arrowView;
	private LinearLayout containerView;
	public CinemaTagItem(Context context) {
		super(context);
		initView(context);
	}

	public CinemaTagItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CinemaTagItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_cinema_tag, this);


		nameView = (TextView) v.findViewById(R.id.cinema_tag_name);
		contentView = (TimerTextView) v.findViewById(R.id.cinema_tag_content);
		arrowView = (IconfontTextView) v.findViewById(R.id.cinema_tag_arrow);
		containerView=(LinearLayout)v.findViewById(R.id.cinema_tag_item_container);

	}

	/**
	 * Null and empty strings both count as absent through TextUtils.isEmpty, and an absent text is
	 * set GONE so it takes no space; actionUri is not read here, and the arrow is shown on every
	 * call.
	 */
	public void setInfo(String name,String content,String actionUri) {

		if (!TextUtils.isEmpty(name)) {
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(name);
		} else {
			nameView.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(content)){
			contentView.setVisibility(VISIBLE);
			contentView.setText(content);
		}else{
			contentView.setVisibility(GONE);
		}

		arrowView.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps the container's left, top and right padding and sets only its bottom to zero.
	 */
	public void removeBottomPadding(){
		containerView.setPadding(containerView.getPaddingLeft(),containerView.getPaddingTop(),containerView.getPaddingRight(),0);
	}

}
