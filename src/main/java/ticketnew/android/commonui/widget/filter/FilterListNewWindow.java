/*
 * Shows a full-screen popup listing filter groups, each a title with value buttons laid out in a
 * FlexboxLayout. The caller's sourceFilters map holds the current choice per group name: it
 * decides which button is highlighted, is copied into selectionMap at construction, and is trimmed
 * in place by resetFilters. Tapping a value records the group in filterResult, rebuilds the list
 * and reports the group and value to the listener. Confirm hands filterList to the listener, a tap
 * on the blank area dismisses, and getFilterMap returns filterResult with selectionMap merged over
 * it.
 */
package ticketnew.android.commonui.widget.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.R;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.DisplayUtils;

public class FilterListNewWindow extends PopupWindow {

    /**
     * Read once at class load through AppInfo's application resources, so AppInfo must be set up
     * before this class is first used.
     */
    private static int horizontalPadding = AppInfo.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.flex_padding);
    private static int dividerWidth = AppInfo.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.flex_divider_width);
    /**
     * Buttons per row; static and shared by every window, and computed lazily the first time a row
     * is drawn while it is still 0.
     */
    public static int ROW_COUNT = 0;

    private ListView filterListView;
    private LinearLayout confirmLayout;
    private Button confirmButton;
    private Button resetButton;
    onFilterViewEventListener eventListener;
    private FilmVersionAdapter adapter;
    private int itemHeight = 0;
    Map<String, String> filterResult = new HashMap<>();
    List<FilterMo> filterList;
    private String lastText = "";
    Map<String, String> sourceFilters;
    private FilterMo currentFilter;
    private int itemWidth = 0;
    private Context context;
    private Map<String, String> selectionMap = new HashMap<String, String>();

    /**
     * filter and sourceFilter must not be null, because initWindow reads filterList.size() and
     * iterates sourceFilters.
     */
    public FilterListNewWindow(Context context, List<FilterMo> filter, onFilterViewEventListener eventListener, Map<String, String> sourceFilter) {
        super(context);
        this.context = context;
        this.filterList = filter;
        this.eventListener = eventListener;
        this.sourceFilters = sourceFilter;
        initWindow();
    }

    private void initWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.window_filter_new_list, null);
        setAnimationStyle(R.style.popwin_anim_style);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        filterListView = (ListView) view.findViewById(R.id.filter_List);
        confirmLayout = (LinearLayout) view.findViewById(R.id.confirm_layout);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        resetButton = (Button) view.findViewById(R.id.reset_button);
        view.findViewById(R.id.blank_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterNewView.isConfirm = false;
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterNewView.isFilter = false;
                eventListener.onConfirmClick(filterList);
            }
        });

        // Confirm and reset are hidden when there are no filter groups.
        if (filterList.size() != 0) {
            confirmLayout.setVisibility(View.VISIBLE);
        } else {
            confirmLayout.setVisibility(View.GONE);
        }
        FilterNewView.isConfirm = false ;
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilters();
            }
        });

        loadSelectionList();
        bindAdapter(filterList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    public Map<String, String> getFilterMap() {
        // putAll overwrites filterResult entries whose keys are also in selectionMap, so
        // selectionMap wins on a clash.
        filterResult.putAll(selectionMap);
        return filterResult;
    }

    public void loadSelectionList() {
        // Adds or overwrites keys but never removes them, so a second call keeps keys that have
        // since been dropped from sourceFilters.
        for (Map.Entry<String, String> entry : sourceFilters.entrySet()) {
            selectionMap.put(entry.getKey().toString(), entry.getValue().toString());
        }
    }

    private void calculateRowCount() {
        int width = DisplayUtils.getScreenWidth() - horizontalPadding;

        // Example: a 1080 px screen less 40 px padding leaves 1040 px. With 100 dp at 300 px, 1040
        // / 300 = 3.47, truncated to 3 buttons per row.
        ROW_COUNT = (int) (width / DisplayUtils.dpToPx(100f));
    }

    final void resetFilters() {
        // An explicit Iterator is used because entries are removed during the walk; a for-each
        // loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> iterator = sourceFilters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Keys already in filterResult keep their value; missing keys get the current
            // selection copied before it is removed.
            if (!filterResult.containsKey(entry.getKey())){
                filterResult.put(entry.getKey().toString(),entry.getValue().toString());
            }
            // Default Sort and Filter entries, matched ignoring case, survive a reset, and every
            // other group's selection is removed from the caller's map. Example: {Language=Hindi,
            // Default Sort=Price} leaves {Default Sort=Price}.
            if (entry.getKey().toString().equalsIgnoreCase("Default Sort") || entry.getKey().toString().equalsIgnoreCase("Filter")) {
                continue;
            }
            iterator.remove();
        }

        // Rebinding redraws every row. Highlights come from sourceFilters, so the removed
        // selections lose their highlight.
        bindAdapter(filterList);
    }

    private void bindAdapter(List<FilterMo> list) {
        adapter = new FilmVersionAdapter(context, list);
        filterListView.setAdapter(adapter);
    }


    public interface onFilterViewEventListener {
        void onFilterClick(String propertySection, String propertyName);

        void onConfirmClick(List<FilterMo> filterList);
    }

    /**
     * The ArrayAdapter is built with no backing list; getCount and getItem are overridden to read
     * items instead.
     */
    class FilmVersionAdapter extends ArrayAdapter<FilterMo> {
        List<FilterMo> items;

        public FilmVersionAdapter(Context context,List<FilterMo> items){
            super(context,0);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Nullable
        @Override
        public FilterMo getItem(int position) {
            return items.get(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * The rows themselves are not selectable; only the value buttons inside them react to
         * taps.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Children of a reused row are removed first, so every value button is built below
            // for the current group.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.window_filter_new_list_item, null);
            }
            if (ROW_COUNT == 0) {
                calculateRowCount();
            }
            // currentFilter is a shared field that every getView call overwrites, so the click
            // handler below looks the group up again by position.
            currentFilter = getItem(position);
            Context context = parent.getContext();
            TextView languageName = (TextView) convertView.findViewById(R.id.language_name);
            FlexboxLayout flexboxLayout = (FlexboxLayout) convertView.findViewById(R.id.flexboxlayout);
            flexboxLayout.removeAllViews();

            languageName.setText(currentFilter.getName());
            List<FilterMo.Value> values = currentFilter.getValues();
            // A group with null values gets no buttons, only its title.
            int count = values == null ? 0 : values.size();
            final int childCount = flexboxLayout.getChildCount();

            int min = Math.min(count, childCount);
            for (int i = 0; i < min; i++) {
                flexboxLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }

            if (count > childCount) {
                for (int i = childCount; i < count; i++) {
                    final FilterMo.Value value = values.get(i);
                    TextView textView = createItemTextView(context);
                    textView.setVisibility(View.VISIBLE);
                    // The tag holds the value's index, which the click handler parses back to find
                    // the value.
                    textView.setTag(i);
                    // A value is highlighted only when it is the selection stored for this group.
                    if (value.getName() != null && value.getName().equals(sourceFilters.get(currentFilter.getName()))) {
                        textView.setBackgroundResource(R.drawable.common_yellow_dark_corner_bg);
                        textView.setTextColor(textView.getContext().getResources().getColor(android.R.color.white));
                    } else {
                        textView.setBackgroundResource(R.drawable.common_grey_stroke_corner_bg);
                        textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color49));
                    }

                    // The group named Time, ignoring case, gets wider cells: padding and a fifth
                    // of the screen are added instead of padding being subtracted. Its height is
                    // 50 dp when a description adds a second line. With a 1080 px screen, 40 px
                    // padding, a 10 px divider and 3 per row, Time cells are (1080 + 40 + 216 -
                    // 20) / 3 = 438 px and others are (1080 - 40 - 20) / 3 = 340 px.
                    if (currentFilter.getName().equalsIgnoreCase("Time")) {
                        itemWidth = (DisplayUtils.getScreenWidth() + horizontalPadding + DisplayUtils.getScreenWidth() / 5 - dividerWidth * (ROW_COUNT - 1)) / ROW_COUNT;
                        if (value.desc != null && !value.desc.isEmpty()) {
                            textView.setText(value.name + "\n" + value.desc);
                            itemHeight = (int) DisplayUtils.dpToPx(50);
                        } else {
                            textView.setText(value.name);
                            itemHeight = (int) DisplayUtils.dpToPx(35);
                        }
                    } else {
                        itemWidth = (DisplayUtils.getScreenWidth() - horizontalPadding - dividerWidth * (ROW_COUNT - 1)) / ROW_COUNT;
                        textView.setText(value.name);
                        itemHeight = (int) DisplayUtils.dpToPx(35);
                    }

                    flexboxLayout.addView(textView, new FlexboxLayout.LayoutParams(itemWidth, itemHeight));

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FilterMo filter = FilmVersionAdapter.this.getItem(position);
                            String selection = filter.getValues().get(Integer.parseInt(v.getTag().toString())).getName();
                            filterResult.put(filter.getName(), sourceFilters.get(filter.getName()));
                            // A new adapter redraws all rows, so the highlights are recomputed
                            // from sourceFilters.
                            bindAdapter(items);
                            if (eventListener != null) {
                                eventListener.onFilterClick(filter.getName(), selection);
                            }
                        }
                    });
                }
            } else if (count < childCount) {
                for (int i = count; i < childCount; i++) {
                    flexboxLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * 选项的每个值控制器
     */
    private TextView createItemTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The text size is in dp, so it does not follow the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return textView;
    }
}
