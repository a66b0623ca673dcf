/*
 * Draws a row of equal-width filter headers, one per key, and opens a drop-down option list under
 * the row when a header is tapped. setFilterData stores keys with their option lists, fillDefaults
 * maps every key without a choice to ALL, and buildKeyViews rebuilds the headers from
 * filterParams, so each header shows either its key or the chosen option. A tap goes straight to
 * showFilterList, or, when a listener is set, to onFilterViewShow, after which the listener can
 * call filterViewShowCallback to open the list. Choices made in the list are written to
 * filterParams and read back through getFilterParams.
 */
package ticketnew.android.commonui.widget.filter;

import android.content.Context;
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

/**
 * 过滤器视图控件
 */
public class FilterView extends LinearLayout {

    /**
     * Marks a key with no chosen option, whose header shows the key name instead. isOrigin
     * compares it ignoring case, while buildKeyViews and the dismiss handler compare it exactly.
     */
    public static final String ALL = "All";

    /**
     * Maps each key to its chosen option or ALL. reset() clears it; setFilterData drops keys no
     * longer present and keeps earlier choices for keys that are still present.
     */
    Map<String, String> filterParams;
    private String currentKey;

    private List<String> keys;
    private List<List<String>> optionLists;
    /**
     * Insertion-ordered map from key to option list, filled by fillDefaults from the parallel keys
     * and optionLists lists; showFilterList reads a key's options from here.
     */
    private Map<String, List<String>> keyOptions;

    onFilterViewEventListener eventListener;

    //每个过滤器的高度
    private int keyHeight = (int) DisplayUtils.dpToPx(40);

    String lastSelected;

    private List<FilterMo> filterMos = new ArrayList<>();
    private List<FilterMo> selectedFilterMos = new ArrayList<>();
    FilterListNewWindow filterListWindow;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        //改变布局的边框效果
        setBackgroundResource(R.drawable.common_grey_line_bg);
        keyOptions = new LinkedHashMap<String, List<String>>();
        keys = new ArrayList<String>();
        filterParams = new HashMap<String, String>();
    }

    public void setOnFilterViewEventListener(onFilterViewEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * 重置Filter参数列表
     */
    public void reset() {
        filterParams.clear();
        fillDefaults();
    }

    /**
     * True only when there is at least one key and every key maps to ALL, meaning no filter is
     * chosen; an empty key list counts as not original.
     */
    public boolean isOrigin() {
        if (EmptyUtils.isEmpty(keys)) {
            return false;
        }
        for (int i = 0; i < keys.size(); i++) {
            if (!ALL.equalsIgnoreCase(filterParams.get(keys.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置Filter数据
     */
    public void setFilterData(List<String> keyList, List<List<String>> optionList) {
        // The lists are parallel: optionList.get(i) holds the options of keyList.get(i). An empty
        // key list, a null option list or differing sizes hide the view and leave earlier state as
        // it was.
        if (EmptyUtils.isEmpty(keyList) || optionList == null || keyList.size() != optionList.size()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        keys.clear();
        keyOptions.clear();
        // Dropping stale keys before fillDefaults lets a key that comes back keep its choice while
        // a new key starts at ALL; e.g. old {Language=Hindi, Format=3D} with new keys [Language,
        // Price] gives {Language=Hindi, Price=ALL}.
        filterParams.keySet().retainAll(keyList);
        keys = new ArrayList<>(keyList);
        optionLists = new ArrayList<>(optionList);
        fillDefaults();
    }

    /**
     * When reset is called before any data is set, keys is empty, so the loop does nothing and
     * buildKeyViews only clears the row.
     */
    private void fillDefaults() {
        int s = keys.size();
        for (int i = 0; i < s; i++) {
            keyOptions.put(keys.get(i), optionLists.get(i));
            if (filterParams.get(keys.get(i)) == null) {
                filterParams.put(keys.get(i), ALL);
            }
        }
        buildKeyViews();
    }

    private void buildKeyViews() {
        removeAllViews();
        int ks = keys.size();
        for (int i = 0; i < ks; i++) {
            final String key = keys.get(i);
            final KeyView keyView = new KeyView(getContext());
            if (ALL.equals(filterParams.get(key))) {
                keyView.setText(key, false);
            } else {
                keyView.setText(filterParams.get(key), false);
            }

            // A 1px-wide, full-height divider with 8dp vertical margins goes before every header
            // but the first, so n keys give n-1 dividers.
            if (i != 0) {
                View view = new View(getContext());
                view.setBackgroundColor(getContext().getResources().getColor(R.color.common_color12));
                android.widget.LinearLayout.LayoutParams lineLp = new android.widget.LinearLayout.LayoutParams(1, -1);
                lineLp.topMargin = lineLp.bottomMargin = (int) DisplayUtils.dpToPx(8);
                addView(view, lineLp);
            }

            //flex=1 居中显示
            android.widget.LinearLayout.LayoutParams bgLp = new android.widget.LinearLayout.LayoutParams(0, keyHeight, 1);
            // Width 0 with weight 1 splits the row equally among the headers, each keyHeight
            // (40dp) tall.
            keyView.setLayoutParams(bgLp);
            addView(keyView, bgLp);

            keyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A registered listener takes over the tap; the list then opens only if the
                    // listener calls filterViewShowCallback.
                    if (eventListener != null) {
                        eventListener.onFilterViewShow(v, key);
                    } else {
                        showFilterList(v, key);
                    }
                }
            });
        }
    }

    final void showFilterList(final View v, final String key) {

        final KeyView keyView = (KeyView) v;
        // Turns the header's arrow up while the list is open; the dismiss handler turns it back
        // down.
        keyView.setText((ALL.equals(filterParams.get(key)) ? key : filterParams.get(key)), true);
        FilterListWindow listWindow = new FilterListWindow(getContext());
        currentKey = key;

        listWindow.setListData(keyOptions.get(key), filterParams.get(key), new OnClickListener() {
            @Override
            public void onClick(View btn) {
                // When a listener is registered, the tapped row's text becomes the key's choice
                // and is reported; a count in parentheses is cut off and trimmed, so "Hindi (12)"
                // is stored as "Hindi".
                String text = ((TextView) btn).getText().toString();
                if (eventListener != null) {
                    if (text.contains("(")) {
                        lastSelected = text.substring(0, text.indexOf('(')).trim();
                        filterParams.put(key, lastSelected);
                        eventListener.onFilterItemSelect(lastSelected);
                    } else {
                        filterParams.put(key, text);
                        eventListener.onFilterItemSelect(text);
                    }
                }
            }
        });
        listWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the closed header from the stored choice: ALL shows the key name, and
                // text from the first '(' on is dropped, e.g. "3D (4)" becomes "3D ".
                String text = filterParams.get(key);
                if (ALL.equals(text)) {
                    text = key;
                }

                if (text.contains("(")) {
                    text = text.substring(0, text.indexOf('('));
                }

                keyView.setText(text, false);
            }
        });
        listWindow.showAsDropDown(this);
    }

    public void filterViewShowCallback(final View v, final String key) {
        // Opens the list 100 ms later on the UI thread; v must be the KeyView that was passed to
        // onFilterViewShow, because showFilterList casts it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showFilterList(v, key);
            }
        }, 100);

    }

    public Map<String, String> getFilterParams() {
        // Returns a copy, so callers can't change the stored choices through it.
        return new HashMap<>(filterParams);
    }

    class KeyView extends LinearLayout {

        private TextView label;
        private IconfontTextView arrow;
        private String upIcon;
        private String downIcon;

        public KeyView(Context context) {
            this(context, null);
        }

        public KeyView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public KeyView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        public void init() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);

            label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            label.setTextColor(0xFF000000);
            label.setIncludeFontPadding(false);
            label.setGravity(Gravity.CENTER);

            arrow = new IconfontTextView(getContext());
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4);
            arrow.setTextColor(0xFFA9ACB1);
            upIcon = getContext().getString(R.string.iconf_up_fill_arrow);
            downIcon = getContext().getString(R.string.iconf_down_fill_arrow);
            addView(label);
            LayoutParams ivLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ivLp.leftMargin = 10;
            ivLp.topMargin = 2;
            addView(arrow, ivLp);
        }

        /**
         * The text must be a String because it is cast; anything from the first '(' on is dropped,
         * so "English (5)" shows as "English ". Passing true for up shows the open-list arrow.
         */
        public void setText(CharSequence text, boolean up) {
            String t = (String) text;
            if (t.contains("(")) {
                t = t.substring(0, t.indexOf('('));
            }
            label.setText(t);
            arrow.setText(up ? upIcon : downIcon);
        }
    }

    /**
     * Lets a host react to a chosen option and take over opening the list for a tapped key.
     */
    public interface onFilterViewEventListener {
        void onFilterItemSelect(String selected);

        void onFilterViewShow(View v, String key);
    }


}
