/*
 * Network-error screen: an ErrorState variant that, once its view exists, fills it with a
 * network-error hint, its own image and a refresh button, and reports STATE as its key.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.view.View;

import ticketnew.android.commonui.R;

/**
 * 网络异常显示
 */
public class NetErrorState extends ErrorState {

    public static final String STATE = "NetErrorState";

    @Override
    public String getState() {
        return STATE;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        setViewProperty(new SimpleProperty(STATE).setHint(context.getString(R.string.statemanager_network_error))
                .setImgResId(R.drawable.neterror_state).setButtonText(context.getString(R.string.statemanager_refresh))
                .setImgVisiable(true));
    }

    /**
     * 封装一个实体类
     */
    public static class ChangerProperty extends SimpleProperty {

        public ChangerProperty() {
            // Binds the property to NetErrorState up front, so its getState matches this state
            // without the caller passing the name.
            super(NetErrorState.STATE);
        }

    }

}
