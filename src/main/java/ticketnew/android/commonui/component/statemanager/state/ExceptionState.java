/*
 * Error-state variant with its own state name. As soon as its view is created, it fills the
 * inherited widgets with a default unknown-error hint, an image and refresh button text.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.view.View;

import ticketnew.android.commonui.R;

/**
 * 异常界面<br/>
 * 包含:图片+提示+按钮<br/>
 *
 */
public class ExceptionState extends ErrorState {
    public static final String STATE = "ExceptionState";

    @Override
    protected void onViewCreated(View stateView) {
        super.onViewCreated(stateView);

        // These defaults are applied before any caller property, so later setViewProperty calls
        // override them.
        setViewProperty(new SimpleProperty(STATE).setHint(context.getString(R.string.statemanager_unknown_error))
                .setImgResId(R.drawable.exception_state)
                .setButtonText(context.getString(R.string.statemanager_refresh))
                .setImgVisiable(true));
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
