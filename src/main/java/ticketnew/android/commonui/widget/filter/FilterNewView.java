/*
 * Horizontal bar of equal-width tabs, one per filter key, backed by selectedValues, a key-to-value
 * map shared with the popups it opens. setFilterData checks and copies the keys and value lists,
 * fills any missing selection with "All" and rebuilds the tabs. Tapping a tab either goes to the
 * event listener or opens a popup straight away: the "Filter" key opens FilterListNewWindow over a
 * trimmed copy of the FilterMo list, and every other key opens FilterListWindow with that key's
 * values. The popups write back into selectedValues, and getFilterParams returns a copy of it.
 */
package ticketnew.android.commonui.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.EmptyUtils;

public class FilterNewView extends LinearLayout implements FilterListNewWindow.onFilterViewEventListener {

    public static final String ALL = "All";
    /**
     * Static flags shared by every instance in the process; in this file they are only ever set to
     * true.
     */
    public static boolean isFilter = false;
    public static boolean isConfirm = false;
    private Map<String, String> cache = new HashMap<>();
    private List<String> keys;
    private Map<String, List<String>> valueMap;
    private List<List<String>> valueLists;
    private int itemHeight;
    private String currentKey;
    /**
     * Key to chosen value: "All" means no choice, and the filter popup can also store "" for a
     * cleared entry.
     */
    Map<String,String> selectedValues = new HashMap<>();
    private onFilterViewEventListener eventListener;
    FilterListNewWindow filterListWindow;
    List<FilterMo> filterList;

    public FilterNewView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        itemHeight = (int) DisplayUtils.dpToPx(40.0F);
        initView();
    }

    public FilterNewView(Context context) {
        // Every constructor chains to the three-argument one, so itemHeight and initView run on
        // each path.
        this(context, null);
    }

    public FilterNewView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.common_grey_line_bg);
        valueMap = new LinkedHashMap<>();
        keys = new ArrayList<>();
        filterList = new ArrayList<>();
    }

    public void setOnFilterViewEventListener(onFilterViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Only the selections are cleared; the next setFilterData fills each key back in with "All".
     */
    public void reset(){
        selectedValues.clear();
    }

    /**
     * True only if every key maps to "All" (case-insensitive) and the map has at most two entries.
     * Example: keys Language and Format both "All" gives true, and a third entry added by the
     * filter popup gives false. No keys gives false.
     */
    public boolean isOrigin(){
        if(EmptyUtils.isEmpty(keys)){
            return false;
        }
        for (int i = 0; i < keys.size(); i++) {
            if("All".equalsIgnoreCase(selectedValues.get(keys.get(i))) && selectedValues.size() <=2) {
                continue;
            }else{
                return false;
            }
        }
        return true;
    }



    public void setFilterData(List<String> keys, List<List<String>> keyValues, List<FilterMo> filterMoList) {
        // On bad input the bar is hidden and the previous keys and values are kept.
        if (EmptyUtils.isEmpty(keys) || keyValues == null || keys.size() != keyValues.size()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.keys.clear();
        this.valueMap.clear();
        this.keys = new ArrayList<>(keys);
        valueLists = new ArrayList<>(keyValues);
        initData(filterMoList);
    }

    private void initData(List<FilterMo> filterMoList) {
        int length = keys.size();
        for (int i = 0; i < length; i++) {
            valueMap.put(keys.get(i), valueLists.get(i));
            // Selections survive a data refresh; only keys with no entry start at "All".
            if (selectedValues.get(keys.get(i)) == null) {
                selectedValues.put(keys.get(i), ALL);
            }
        }
        buildKeyViews(filterMoList);
    }

    private void buildKeyViews(final List<FilterMo> list) {
        // The whole bar is rebuilt on each data set, so the tab views are never reused.
        removeAllViews();
        int length = keys.size();
        for (int i = 0; i < length; i++) {
            final String key = keys.get(i);
            final KeyView view = new KeyView(getContext());
            // While a key is on "All" its tab shows the key name; otherwise it shows the chosen
            // value.
            if (ALL.equals(selectedValues.get(key))) {
                view.setText(key, false);
            } else {
                view.setText(selectedValues.get(key), false);
            }

            // A 1px divider, inset 8dp at top and bottom, goes before every tab except the first.
            if (i != 0) {
                View line = new View(getContext());
                line.setBackgroundColor(getContext().getResources().getColor(R.color.common_color12));
                LayoutParams lineParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lineParams.topMargin = lineParams.bottomMargin = (int) DisplayUtils.dpToPx(8.0F);
                addView(line, lineParams);
            }
            // Zero width with weight 1 splits the bar's width equally among the tabs.
            LayoutParams keyParams = new LayoutParams(0, itemHeight, 1);
            view.setLayoutParams(keyParams);
            addView(view, keyParams);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the filter list has been built, tapping "Default Sort" clears every
                    // selection.
                    if (isFilter & key.equalsIgnoreCase("Default Sort")) {
                        selectedValues.clear();
                    }
                    // The filter list is built lazily, from the list captured when the tabs were
                    // built, on the first tap of any other key.
                    if (!key.equalsIgnoreCase("Default Sort") && filterList.size() == 0) {
                        setFilterList(list);
                        isFilter = true;
                    }
                    // With a listener the listener decides when the popup opens, for example
                    // through filterViewShowCallback; without one it opens at once.
                    if (eventListener != null) {
                        eventListener.onFilterViewShow(v, key);
                    } else {
                        showFilterWindow(v, key);
                    }
                }
            });
        }
    }


    /**
     * Builds filterList from copies, leaving the caller's FilterMo objects as they are: each
     * non-"Default Sort" filter without its first value, with values whose show is false. A
     * filter left with no values is not added.
     */
    public void setFilterList(List<FilterMo> list) {
        filterList.clear();
        for (FilterMo filter : list) {
            if (!filter.getName().equalsIgnoreCase("Default Sort")) {
                List<FilterMo.Value> values = new ArrayList<>();
                // Index 0 is skipped. Example: values [All, Hindi, Tamil] give a copy with Hindi
                // and Tamil, and a filter with only [All] is dropped.
                for (int i = 1; i < filter.getValues().size(); i++) {
                    FilterMo.Value value = new FilterMo.Value();
                    value.setName(filter.getValues().get(i).name);
                    value.setDesc(filter.getValues().get(i).desc);
                    value.setShow(false);
                    values.add(value);
                }
                if (values.size() != 0) {
                    FilterMo copy = new FilterMo();
                    copy.setName(filter.getName());
                    copy.setValues(values);
                    filterList.add(copy);
                }
            }
        }
    }

    final void showFilterWindow(final View view, final String key) {
        // The clicked view must be one of this bar's KeyView tabs.
        final KeyView keyView = (KeyView) view;
        String title = selectedValues.get(key);

        // "Filter" opens the multi-choice window, which gets filterList and the live
        // selectedValues map.
        if (key.equalsIgnoreCase("Filter")) {
            if(!isFilter){
                title = ALL.equals(title) ? key : title;
                keyView.setText(title, true);
            }
            filterListWindow = new FilterListNewWindow(getContext(), filterList, this,selectedValues);
            currentKey = key;
            filterListWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Unless confirm was pressed, the window's filter map is copied back into
                    // selectedValues, with null stored as "" so the tab count skips it.
                    if (!isConfirm) {
                        for (Map.Entry<String, String> entry : filterListWindow.getFilterMap().entrySet()) {
                            if(entry.getValue()==null){
                                selectedValues.put(entry.getKey().toString(), "");
                            } else {
                                selectedValues.put(entry.getKey().toString(), entry.getValue().toString());
                            }
                        }

                    }
                }
            });
            filterListWindow.showAsDropDown(this);
        } else {
            FilterListWindow window = new FilterListWindow(getContext());
            currentKey = key;
            // A row tap stores its text as this key's value and then reports it; FilterListWindow
            // closes itself afterward.
            window.setListData(valueMap.get(key), selectedValues.get(key), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectedValue = ((TextView) v).getText().toString();
                    selectedValues.put(key, selectedValue);
                    if (eventListener != null) {
                        eventListener.onFilterItemSelect(selectedValue);
                    }
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss the tab shows the chosen value, or the key name for "All"; an
                    // empty value leaves the tab text unchanged.
                    String str = selectedValues.get(key);
                    if (ALL.equals(str)) {
                        str = key;
                    }
                    if (!EmptyUtils.isEmpty(str)) {
                        keyView.setText(str, false);
                    }

                }
            });
            window.showAsDropDown(this);
        }
    }

    public void filterViewShowCallback(final View view, final String key) {
        // The popup opens 100ms later rather than inside the listener's call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showFilterWindow(view, key);
            }
        }, 100);
    }

    public Map<String, String> getFilterParams() {
        // A copy is returned, so a caller's edits do not change the selections.
        return new HashMap<String, String>(selectedValues);
    }

    class KeyView extends LinearLayout{
        private TextView textView;
        private IconfontTextView arrowView;
        private String upArrow,downArrow;

        public KeyView(Context context) {
            this(context, null);
        }

        public KeyView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public KeyView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        public void init() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);

            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setTextColor(Color.BLACK);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER);
            arrowView = new IconfontTextView(getContext());
            arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4);
            arrowView.setTextColor(0xffA9ACB1);

            upArrow = getContext().getString(R.string.iconf_up_fill_arrow);
            downArrow = getContext().getString(R.string.iconf_down_fill_arrow);

            addView(textView);
            LinearLayout.LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            arrowParams.leftMargin = 10;
            arrowParams.topMargin = 2;
            addView(arrowView, arrowParams);
        }

        public void setText(CharSequence text, boolean isUp) {
            // Any other non-empty text is shown as is; empty text or "Filter" gets the count of
            // active filters added.
            if (!TextUtils.isEmpty(text.toString()) && !text.toString().equalsIgnoreCase("Filter")) {
                textView.setText(text);
            } else {
                // count is the number of entries minus 2, less one for each empty value. Example:
                // {Language=All, Format=All, Genre=Hindi, Price=""} gives 4-2-1 = 1, shown as
                // "Filter(1)".
                int count = selectedValues.values().size()-2;
                for (Map.Entry<String, String> entry : selectedValues.entrySet()) {
                    if(entry.getValue().toString().isEmpty()){
                        count = count -1;
                    }
                }

                if (count==0) {
                    textView.setText(text);
                } else {
                    textView.setText(text + "("+String.valueOf(count) + ")");
                }
            }
            // The arrow points up while the tab's popup is open and down otherwise.
            arrowView.setText(isUp ? upArrow : downArrow);
        }
    }

    @Override
    public void onFilterClick(String key, String filterValue) {
        // Toggle: a value that is already this key's selection removes key; otherwise filterValue
        // is set.
        if (filterValue.equals(selectedValues.get(key))) {
            selectedValues.remove(key);
        } else {
            selectedValues.put(key, filterValue);
        }
    }

    @Override
    public void onConfirmClick(List<FilterMo> list) {
        // isConfirm is set before the dismiss so the dismiss handler skips copying the window's
        // map, and the listener is then told with "".
        if (eventListener != null) {
            isConfirm = true;
            filterListWindow.dismiss();
            eventListener.onFilterItemSelect("");
        }
    }

    /**
     * onFilterViewShow gets the tapped tab and its key; onFilterItemSelect gets the picked value,
     * or "" after a confirm.
     */
    public interface onFilterViewEventListener {
        void onFilterViewShow(View view, String key);

        void onFilterItemSelect(String value);
    }
}
