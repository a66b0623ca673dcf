/*
 * Full-screen popup that lists strings for one choice. The constructor inflates the layout and
 * attaches the adapter, and setListData then hands over the rows, the current value and the click
 * callback, which the inner adapter reads each time it builds a row. setListData should be called
 * before the popup is shown so the list has data when it is first laid out. A row tap passes that
 * row's text view to the callback and then closes the popup; a tap on the blank area closes it
 * with no callback.
 */
package ticketnew.android.commonui.widget.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.widget.common.IconfontTextView;

/**
 * Full-screen popup listing one filter key's values. The row of the selected value is marked; tapping a row reports its TextView and closes the popup.
 */
public class FilterListWindow extends PopupWindow {

	private Context context;
	private SimpleAdapter adapter;
	private ListView listView;
	View.OnClickListener itemClickListener;
	private List<String> items;
	private String selectedValue;

	public FilterListWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.window_filter_list, null);
		setAnimationStyle(R.style.popwin_anim_style);
		setContentView(view);
		// A background drawable lets a PopupWindow close on outside touches and the back key on
		// older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		listView = (ListView) view.findViewById(R.id.filter_List);
		// The blank area around the list acts as a cancel: it closes the popup without calling
		// itemClickListener.
		view.findViewById(R.id.blank_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		adapter = new SimpleAdapter();
		listView.setAdapter(adapter);
		// Both dimensions match the parent so the popup and its blank area cover the screen;
		// focusable lets it take the back key.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
	}

	public void setListData(List<String> list, String selectedValue, View.OnClickListener itemClickListener) {
		// The rows are copied, so later changes to the caller's list do not change them; a null
		// list throws here.
		this.items = new ArrayList<>(list);
		this.selectedValue = selectedValue;
		this.itemClickListener = itemClickListener;
	}

	public class SimpleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so the child lookups run only when a
			// row is first inflated.
			if (view != null) {
				holder = (ViewHolder) view.getTag();
			}else {
				view = LayoutInflater.from(context).inflate(R.layout.window_filter_list_item, null);
				holder = new ViewHolder();
				holder.content = (TextView) view.findViewById(R.id.content);
				holder.selected = (IconfontTextView) view.findViewById(R.id.selected);
				view.setTag(holder);
			}

			holder.content.setText(items.get(position));
			if (selectedValue!=null){
				// The row's text is compared whole and without its "(...)" suffix, so either stored
				// form matches.
				String value = items.get(position);
				// Example: a row "Hindi (3)" is marked when selectedValue is "Hindi (3)" or
				// "Hindi"; a row without "(" is only compared whole.
				if (value.equals(selectedValue) || (value.contains("(") ? value.substring(0, value.indexOf('(')).trim() : value).equals(selectedValue)) {
					holder.selected.setVisibility(View.VISIBLE);
					holder.content.setTextColor(context.getResources().getColor(R.color.common_color36));
				} else {
					holder.selected.setVisibility(View.GONE);
					holder.content.setTextColor(context.getResources().getColor(R.color.common_color11));
				}
			} else {
				holder.selected.setVisibility(View.GONE);
				holder.content.setTextColor(context.getResources().getColor(R.color.common_color11));
			}

			// The listener is reattached on every bind because a recycled row may now show another
			// item; the popup only closes when a callback exists.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onClick(holder.content);
						dismiss();
					}
				}
			});
			return view;
		}

		public class ViewHolder{
			public TextView content;
			public IconfontTextView selected;
		}
	}
}
