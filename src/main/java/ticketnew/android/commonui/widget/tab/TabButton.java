/*
 * A tab cell inflated from widget_tab_view, holding an image, a name and an inner touch target.
 * setup draws the normal state once, and update switches the image and text colour between the
 * selected and normal states. The image is hidden whenever the bitmap chosen for the current state
 * is null.
 */
package ticketnew.android.commonui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ticketnew.android.commonui.R;

/**
 * Tab上的按钮
 */
public class TabButton extends RelativeLayout {
    private ImageView tabImage;
    private TextView nameView;
    private View realView;

    public TabButton(Context context) {
        super(context);
        initViews(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_tab_view, this);
        tabImage = (ImageView) findViewById(R.id.tab_image);
        nameView = (TextView) findViewById(R.id.tab_name);
        realView = findViewById(R.id.tab_real);
    }

    public void setup(TabMo tabMo) {
        if (tabMo.tabBitmap != null) {
            tabImage.setImageBitmap(tabMo.tabBitmap);
            tabImage.setVisibility(View.VISIBLE);
        } else {
            tabImage.setVisibility(View.GONE);
        }
        nameView.setText(tabMo.tabName);
    }

    /**
     * Clicks are taken by the inner tab_real view instead of this layout, so the listener receives
     * that child as v; each call replaces the previous listener.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        realView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Active tabs use tabBitmapSelected with common_color2, and inactive ones use tabBitmap with
     * common_color31.
     */
    public void update(TabMo tabMo, boolean isActive) {
        if (isActive) {
            if (tabMo.tabBitmapSelected != null) {
                tabImage.setImageBitmap(tabMo.tabBitmapSelected);
                tabImage.setVisibility(View.VISIBLE);
            } else {
                tabImage.setVisibility(View.GONE);
            }
            nameView.setTextColor(getResources().getColor(R.color.common_color2));
        } else {
            if (tabMo.tabBitmap != null) {
                tabImage.setImageBitmap(tabMo.tabBitmap);
                tabImage.setVisibility(View.VISIBLE);
            } else {
                tabImage.setVisibility(View.GONE);
            }
            nameView.setTextColor(getResources().getColor(R.color.common_color31));
        }

    }
}
