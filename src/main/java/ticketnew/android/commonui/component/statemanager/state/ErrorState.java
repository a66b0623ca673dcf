/*
 * Error screen with the same image, hint, sub-hint and button widgets, kept in protected fields so
 * subclasses can fill them. The layout comes from a theme attribute with a library default, the
 * widgets are found once the view is created, and setViewProperty copies a SimpleProperty onto
 * them. Clicks are forwarded to the event listener with this state's name, unless a property
 * installs its own listener on the button.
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
 * 错误显示类:<br/>
 * 提示与按钮<br/>
 */
public class ErrorState extends BaseState<SimpleProperty> implements
        View.OnClickListener {
    public static final String STATE = "ErrorState";
    protected TextView hintTv;
    protected TextView subHintTv;
    protected ImageView imgView;
    protected Button btn;

    @Override
    protected int getLayoutId() {
        // Theme override for the error layout; getResourceId returns the default layout when the
        // attribute is missing.
        TypedArray a = context.obtainStyledAttributes(
                new int[]{R.attr.statemanager_error_layout});
        int id = a.getResourceId(0, R.layout.statemanager_error);
        a.recycle();
        return id;
    }

    @Override
    protected void onViewCreated(View stateView) {
        imgView = (ImageView) stateView.findViewById(R.id.statemanager_img);
        hintTv = (TextView) stateView.findViewById(R.id.statemanager_hint);
        subHintTv = (TextView) stateView.findViewById(R.id.statemanager_subhint);
        btn = (Button) stateView.findViewById(R.id.statemanager_button);
        // The state itself handles clicks until a property that carries an onClickListener
        // replaces it.
        btn.setOnClickListener(this);
    }

    @Override
    public void setViewProperty(SimpleProperty property) {
        if (property == null) {
            return;
        }

        // If the visibility flag is true but the hint text is empty, nothing changes here, and the
        // hint keeps its earlier text and visibility.
        if (hintTv != null) {
            if (property.hintVisiable) {
                if (!TextUtils.isEmpty(property.hint)) {
                    hintTv.setText(property.hint);
                    hintTv.setVisibility(View.VISIBLE);
                }
            } else {
                hintTv.setVisibility(View.GONE);
            }
        }

        if (subHintTv != null) {
            if (property.subhintVisiable) {
                if (!TextUtils.isEmpty(property.subHint)) {
                    subHintTv.setText(property.subHint);
                    subHintTv.setVisibility(View.VISIBLE);
                }
            } else {
                subHintTv.setVisibility(View.GONE);
            }
        }

        if (btn != null) {
            if (property.btnVisiable) {
                if (!TextUtils.isEmpty(property.btnText)) {
                    btn.setText(property.btnText);
                    btn.setVisibility(View.VISIBLE);
                }

                // Once this listener replaces the state's own, the event listener stops receiving
                // button clicks, since setViewProperty never puts it back.
                if (property.onClickListener != null) {
                    btn.setOnClickListener(property.onClickListener);
                }
            } else {
                btn.setVisibility(View.GONE);
            }
        }

        if (imgView != null) {
            if (property.imgVisiable) {
                if (property.imgResId > 0) {
                    imgView.setImageResource(property.imgResId);
                }
                imgView.setVisibility(View.VISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
            }
        }

        // Zero means no change, so any background set by an earlier call stays.
        if (property.backgroundColor != 0) {
            stateView.setBackgroundColor(property.backgroundColor);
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
