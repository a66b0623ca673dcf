/*
 * Empty-content screen with an image, a hint, a sub-hint and a button, whose layout can be
 * replaced through a theme attribute. After the view is created the widgets are looked up, and
 * setViewProperty then copies a SimpleProperty onto them field by field. Button clicks go to the
 * registered event listener, tagged with this state's name, unless a property supplies its own
 * click listener.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ticketnew.android.commonui.R;

/**
 * <pre>
 * 空界面，提示与按钮
 */
public class EmptyState extends BaseState<SimpleProperty> implements
        View.OnClickListener {
    public static final String STATE = "EmptyState";

    private ImageView imageView;
    private TextView hintView;
    private TextView subHintView;
    private Button button;

    @Override
    protected int getLayoutId() {
        // Reads the layout from the theme attribute and falls back to the library's default empty
        // layout when the attribute is unset; the TypedArray is recycled right after.
        TypedArray a = context.obtainStyledAttributes(
                new int[]{R.attr.statemanager_empty_layout});
        int id = a.getResourceId(0, R.layout.statemanager_empty);
        a.recycle();
        return id;
    }

    @Override
    protected void onViewCreated(View stateView) {
        imageView = (ImageView) stateView.findViewById(R.id.statemanager_img);
        hintView = (TextView) stateView.findViewById(R.id.statemanager_hint);
        subHintView = (TextView) stateView.findViewById(R.id.statemanager_subhint);
        button = (Button) stateView.findViewById(R.id.statemanager_button);
        // This is the default click routing; a property's onClickListener later replaces it.
        button.setOnClickListener(this);
    }

    @Override
    public void setViewProperty(SimpleProperty p) {
        if (p == null) {
            return;
        }

        // A widget is only touched when the layout contains it. If its visible flag is set but its
        // text is empty, the widget keeps its current text and visibility, so it is not forced
        // visible.
        if (hintView != null) {
            if (p.hintVisiable) {
                if (!TextUtils.isEmpty(p.hint)) {
                    hintView.setText(p.hint);
                    hintView.setVisibility(View.VISIBLE);
                }
            } else {
                hintView.setVisibility(View.GONE);
            }
        }

        if (subHintView != null) {
            if (p.subhintVisiable) {
                if (!TextUtils.isEmpty(p.subHint)) {
                    subHintView.setText(p.subHint);
                    subHintView.setVisibility(View.VISIBLE);
                }
            } else {
                subHintView.setVisibility(View.GONE);
            }
        }

        if (button != null) {
            if (p.btnVisiable) {
                if (!TextUtils.isEmpty(p.btnText)) {
                    button.setText(p.btnText);
                    button.setVisibility(View.VISIBLE);
                }

                if (p.onClickListener != null) {
                    button.setOnClickListener(p.onClickListener);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        }

        if (imageView != null) {
            if (p.imgVisiable) {
                // Only a positive resource id replaces the image; the view is still made visible
                // and keeps whatever image it already had.
                if (p.imgResId > 0) {
                    imageView.setImageResource(p.imgResId);
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        // Zero means leave the background alone, so a fully transparent color (value 0) cannot be
        // applied through this property.
        if (p.backgroundColor != 0) {
            stateView.setBackgroundColor(p.backgroundColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (onEventListener != null) {
            onEventListener.onEventListener(getState(), v);
        }
    }

    @Override
    public String getState() {
        return STATE;
    }

    public static class ChangerProperty extends SimpleProperty {
        public ChangerProperty() {
            super(STATE);
        }
    }

}
