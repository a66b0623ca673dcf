/*
 * Shows the signed-in user's mobile number, email, and Facebook and Google link state, and opens
 * bind or password screens when an item reports a click through SettingEventDispatcher. The
 * profile is read from UserManager when the content view is built. It is replaced later by a
 * profile returned in an activity result or a new intent, and each time updateUserInfo refreshes
 * the subtitles. The activity is registered with the dispatcher from onResume until onStop, so
 * events reach it only in that span.
 */
package ticketnew.android.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.ui.profile.event.SettingEventObserver;
import ticketnew.android.ui.profile.widget.SettingItemView;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.ui.BindActivity;
import ticketnew.android.user.ui.VerifyActivity;
import ticketnew.android.user.util.Validator;

public class AccountSecuritySettingActivity extends BaseCoordinatorActivity implements SettingEventObserver
{
    /**
     * Request code shared by every bind screen started here; onActivityResult accepts results only
     * under this code.
     */
    public static final int REQUEST_CODE = 110;

    private SettingItemView mMobileItem;
    private SettingItemView mEmailItem;
    private SettingItemView mChangPwdItem;
    private SettingItemView mBindFBItem;
    private SettingItemView mBindGoogleItem;
    private UserProfile mUserProfile;

    /**
     * Subtitle texts loaded in initContentView before updateUserInfo first runs, which relies on
     * them being set.
     */
    private String linked;
    private String notLinked;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_account_security_layout;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SettingEventDispatcher.instance.registerEventObsever(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SettingEventDispatcher.instance.unRegisterEventObsever(this);
    }

    @Override
    protected void initContentView(View rootView)
    {
        linked = getResources().getString(R.string.account_security_subtitle_linked);
        notLinked = getResources().getString(R.string.account_security_subtitle_not_linked);

        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setTitle(R.string.setting_security_title);

        titlebar.setLeftButtonListener(new AccountSecurityBackListener(this));

        mMobileItem = (SettingItemView) findViewById(R.id.activity_setting_item_mobile);
        mEmailItem = (SettingItemView) findViewById(R.id.activity_setting_item_email);
        mChangPwdItem = (SettingItemView) findViewById(R.id.activity_setting_item_change_pwd);
        mBindFBItem = (SettingItemView) findViewById(R.id.activity_setting_item_fb);
        mBindGoogleItem = (SettingItemView) findViewById(R.id.activity_setting_item_google);

        mUserProfile = UserManager.getInstance().getUserProfile();
        updateUserInfo();
    }

    private void updateUserInfo()
    {
        // Without a profile the subtitles are left unchanged.
        if (mUserProfile == null) return;

        mMobileItem.setSubTile("" + mUserProfile.mobilePhone());

        // An empty email shows the not-linked text instead of a blank subtitle.
        if (!Validator.isEmpty(mUserProfile.email()))
        {
            mEmailItem.setSubTile("" + mUserProfile.email());
        }
        else
        {
            mEmailItem.setSubTile(notLinked);
        }

        // A social account counts as linked whenever its info object is non-null, whatever it
        // contains.
        mBindFBItem.setSubTile(mUserProfile.fbInfo() != null ? linked : notLinked);
        mBindGoogleItem.setSubTile(mUserProfile.googleInfo() != null ? linked : notLinked);
    }

    @Override
    public void onEvent(int key, View view, Object data)
    {
        // Clicks are ignored until a profile is present.
        if (mUserProfile == null) return;

        switch (key)
        {
            case R.id.activity_setting_item_mobile:
                // The mobile item opens the bind screen only when the profile already has a mobile
                // number; with none the click does nothing.
                if (TextUtils.isEmpty(mUserProfile.mobilePhone()))
                {
                    return;
                }
                BindActivity.startForBind(this, BindActivity.BIND_TYPE_MOBILE, mUserProfile, REQUEST_CODE);
                break;
            case R.id.activity_setting_item_email:
                BindActivity.startForBind(this, BindActivity.BIND_TYPE_EMAIL, mUserProfile, REQUEST_CODE);
                break;
            case R.id.activity_setting_item_change_pwd:
                // Password change is started with the current mobile number and no request code,
                // so no result comes back here from it.
                VerifyActivity.startForChangePwd(this, mUserProfile.mobilePhone());
                break;
            case R.id.activity_setting_item_fb:
                BindActivity.startForBind(this, BindActivity.BIND_TYPE_FB, mUserProfile, REQUEST_CODE);
                break;
            case R.id.activity_setting_item_google:
                BindActivity.startForBind(this, BindActivity.BIND_TYPE_GOOGLE, mUserProfile, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a bind screen started above is used; cancelled results
        // keep the current profile.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                // The bind screen returns the updated profile under the bind_profile extra.
                mUserProfile = (UserProfile) data.getSerializableExtra("bind_profile");
                updateUserInfo();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A new intent can also carry a profile under bind_profile; it is saved to UserManager
        // before the null check, and the screen switches to it only when one is present.
        UserProfile userProfile = (UserProfile) intent.getSerializableExtra("bind_profile");
        UserManager.getInstance().saveUserProfile(userProfile);
        if (userProfile != null)
        {
            mUserProfile = userProfile;
            updateUserInfo();
        }
    }

    @Override
    public boolean isThisActivityHaveNoFragment()
    {
        return true;
    }

    @Override
    public void onEventListener(String s, View view)
    {

    }
}
