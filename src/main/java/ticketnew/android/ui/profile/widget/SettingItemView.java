/*
 * Configurable row for settings screens, built from XML attributes. A type picks which right-side
 * widgets show: plain arrow, checkbox, pending-order button, version block, red point or subtitle
 * text. Optional divider attributes add a line above or below the row. Taps on the row and its
 * order button are dispatched by view id, and the checkbox goes through its own listener as event
 * 1. Setters let the host update the version, red point, order count and subtitle later.
 */
package ticketnew.android.ui.profile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.utils.TextFormatUtils;

public class SettingItemView extends LinearLayout implements View.OnClickListener{

    public static final int NORMAL = 1;// 正常
    public static final int ORDER = 4;// 未支付订单
    public static final int CHECKBOX = 2;// CheckBox
    public static final int VERSION = 8;// version
    public static final int REDPOINT = 16;//redpoint
    public static final int TXT = 32;//txt

    /**
     * Public so CheckBoxClickListener can read the box's state when it dispatches.
     */
    public CheckBox mCheckBox;

    /**
     * Maps the XML enum index to a type code. Index 1 gives CHECKBOX, 2 gives ORDER, 3 VERSION, 4
     * REDPOINT and 5 TXT. Index 0 counts as unset and keeps NORMAL. The order differs from the
     * numeric values of the constants.
     */
    private final static int[] TYPE_VALUES = { NORMAL, CHECKBOX, ORDER, VERSION, REDPOINT, TXT };

    private int type = NORMAL;// 默认是1 正常

    private Drawable icon;
    private String content;

    private ImageView iconView;

    private TextView contentView;

    private LinearLayout rightMidContent;

    private ImageView redPointView;

    private View versionUpdateView;

    private TextView versionTextView;

    private View versionNewView;

    private Button orderButton;
    private View rightArrowView;
    private TextView subTitleView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views must be inflated before applyAttributes, because it writes into them.
     */
    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
        applyAttributes(context, attrs);
        setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_item, this);

        iconView = (ImageView) findViewById(R.id.view_setting_item_icon);
        contentView = (TextView) findViewById(R.id.view_setting_item_content);
        rightMidContent = (LinearLayout) findViewById(R.id.view_setting_item_right_mid_content);
        redPointView = (ImageView) findViewById(R.id.view_setting_item_red_point);
        mCheckBox = (CheckBox) findViewById(R.id.view_setting_item_right_chechbox);
        orderButton = (Button) findViewById(R.id.view_setting_item_order);
        versionUpdateView = findViewById(R.id.view_setting_item_version_update);
        versionTextView = (TextView) findViewById(R.id.view_setting_item_version_txt);
        versionNewView = findViewById(R.id.view_setting_item_version_new);
        subTitleView = (TextView) findViewById(R.id.view_setting_item_txt);
        rightArrowView = findViewById(R.id.view_setting_item_right_arrow);

        //checkbox
        mCheckBox.setOnClickListener(new CheckBoxClickListener(this));

        orderButton.setOnClickListener(this);

        this.setOnClickListener(this);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SettingItemView);

        if (ta != null) {
            // Attributes are read by raw index, so these positions must match the order of the
            // generated R.styleable.SettingItemView array.
            int typeValueIndex = ta.getInt(3, 0);
            if (typeValueIndex != 0) {
                type = TYPE_VALUES[typeValueIndex];
            }
            content = ta.getString(5); // content
            icon = ta.getDrawable(4); // icon

            // Height and margin default to 0. Position 1 puts the line on top and 2 at the bottom.
            // A zero height or position adds no divider.
            int dividerHeight = ta.getLayoutDimension(0, 0);
            int dividerPosition = ta.getInt(2, 0);
            int dividerMargin = ta.getLayoutDimension(1, 0);

            addDivider(dividerHeight, dividerPosition, dividerMargin);

            ta.recycle();
        }

        contentView.setText(content == null ? "" : content);
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        }

        // Each case sets only the views it lists, and any unlisted view keeps its visibility from
        // the layout. For example, NORMAL leaves the right arrow as inflated, while CHECKBOX hides
        // it.
        switch (type) {
            case NORMAL:
                setViewsVisible(false, mCheckBox);
                setViewsVisible(false, rightMidContent);
                break;
            case CHECKBOX:
                setViewsVisible(true, mCheckBox);
                setViewsVisible(false, rightMidContent, rightArrowView);
                break;
            case ORDER:
                setViewsVisible(false, mCheckBox, redPointView, versionUpdateView, orderButton);
                setViewsVisible(true, rightMidContent);
                break;
            case VERSION:
                setViewsVisible(false, mCheckBox, redPointView,orderButton);
                setViewsVisible(true, rightMidContent,versionUpdateView);
                break;
            case REDPOINT:
                setViewsVisible(false, mCheckBox,orderButton,versionUpdateView,redPointView);
                setViewsVisible(true, rightMidContent);
                break;
            case TXT:
                setViewsVisible(false, mCheckBox, rightMidContent);
                setViewsVisible(true,subTitleView);
                break;
        }
    }

    /**
     * A top divider is inserted at index 0, ahead of the inflated row, and a bottom divider is
     * appended after it. Because the layout is vertical, this places the line above or below the
     * row. The left margin insets the line, and a gravity other than 1 or 2 adds nothing.
     */
    private void addDivider(int lineHeight, int gravity, int padding) {
        if (lineHeight != 0 && gravity != 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(getResources().getColor(
                    R.color.common_color29));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            divider.setPadding(padding,0,0,0);

            lp.height = lineHeight;
            lp.leftMargin = padding;

            switch (gravity) {
                case 1:
                    lp.gravity = Gravity.TOP;
                    addView(divider, 0, lp);
                    break;
                case 2:
                    lp.gravity = Gravity.BOTTOM;
                    addView(divider, lp);
                    break;
            }
        }
    }

    /**
     * Both branches show the right-side area and the version block. The update flag only decides
     * whether the new-version marker is visible.
     */
    public void setAppVersion(String version, boolean update) {
        versionTextView.setText(version);
        if (update) {
            versionNewView.setVisibility(VISIBLE);
            rightMidContent.setVisibility(VISIBLE);
            versionUpdateView.setVisibility(VISIBLE);
        } else {
            rightMidContent.setVisibility(VISIBLE);
            versionUpdateView.setVisibility(VISIBLE);
            versionNewView.setVisibility(GONE);
        }
    }
    /**
     * Toggles the red point together with its right-side container, so hiding it also hides
     * anything else in that container.
     */
    public void setRedPointVisibile(boolean visible){
        setViewsVisible(visible,redPointView,rightMidContent);

    }
    /**
     * A zero count hides only the button and leaves the container as it was. Otherwise pendding is
     * the format string, with the count as its first argument and its capitalized form as the
     * second. For example, "%d pending" with a count of 3 gives "3 pending".
     */
    public void setPenddingOrder(int count ,String  pendding) {
        if(0==count){
            setViewsVisible(false,orderButton);
        } else {
            orderButton.setText(String.format(pendding, count, TextFormatUtils.capitalizeWords(pendding)));
            setViewsVisible(true,orderButton, rightMidContent);
        }
    }


    /**
     * A VERSION row keeps its version block but drops the new-version marker. Every other type
     * hides the whole right-side container, including any red point or order button.
     */
    public void clearState(){
        if (type == VERSION){
            setViewsVisible(true, rightMidContent);
            setViewsVisible(false,versionNewView);
        } else {
            setViewsVisible(false,rightMidContent);
        }
    }

    public void setSubTile(String subTile){
        subTitleView.setText(subTile);
        subTitleView.setVisibility(VISIBLE);

    }
    /**
     * Null entries are skipped, so a view missing from the inflated layout does not stop the loop.
     */
    private void setViewsVisible(boolean visible, View...views){
        for (View v : views){
            if (v == null){
                continue;
            }
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Handles taps on the row itself and on the order button. An id of -1 (View.NO_ID) means the
     * view has no id, so a toast asks for one and nothing is dispatched. Otherwise the id is the
     * event code and the extra is null.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (v.getId() == -1) {
            Toast.makeText(getContext(),
                    "you need to define an id in xml for the view", Toast.LENGTH_SHORT).show();
            return;
        }
        SettingEventDispatcher.instance.dispach(viewId, v, null);
    }


    /**
     * Changes the state without going through CheckBoxClickListener, because setChecked is not a
     * click and dispatches no event.
     */
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

}
