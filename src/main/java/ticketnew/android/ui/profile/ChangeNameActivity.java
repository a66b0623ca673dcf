/*
 * Edits a profile's first and last name in the same way as ChangeAddressActivity. The form works
 * on a copy of the profile from the profile extra, and prepareInputValue writes the fields back
 * into that copy. Saving sends the copy through UserServiceImpl.updateUserInfo with
 * ChangeNameResultCallback. Back compares the copy with the original extra and asks before leaving
 * when they differ. Unlike the address screen, saving first rejects an empty first or last name
 * with a toast.
 */
package ticketnew.android.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;
import ticketnew.android.user.business.UserServiceImpl;
import ticketnew.android.user.core.api.UserInfoApi;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;

public class ChangeNameActivity extends BaseCoordinatorActivity
{
    /**
     * Key under which the caller must pass the profile; it differs from the user_profile key used
     * by ChangeAddressActivity.
     */
    public static final String EXTRA_USER_PROFILE = "profile";

    private LoginEditText mFirtName;
    private LoginEditText mLastName;
    private Button mSaveBtn;
    UserProfileImpl mUserProfile;
    private UserInfoApi mUserService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mUserService = new UserServiceImpl();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_change_name_layout;
    }

    @Override
    protected void initContentView(View rootView)
    {
        initTitleBar();
        mFirtName = (LoginEditText) rootView.findViewById(R.id.activity_change_name_first_name);
        mLastName = (LoginEditText) rootView.findViewById(R.id.activity_change_name_last_name);

        mSaveBtn = (Button) rootView.findViewById(R.id.activity_change_name_save);
        mSaveBtn.setOnClickListener(new ChangeNameSaveListener(this));
        // The extra must be present, since the copy is taken without a null check; the extra
        // itself stays as the baseline for onBackPressed.
        mUserProfile = ((UserProfileImpl) getIntent().getSerializableExtra(EXTRA_USER_PROFILE)).copyUser();

        String firstName = mUserProfile.firstName;
        String lastName = mUserProfile.lastName;
        // Null names show as empty text and the rest are trimmed for display.
        mFirtName.setText(firstName == null ? "" : firstName.trim());
        mLastName.setText(lastName == null ? "" : lastName.trim());
    }

    private void initTitleBar()
    {
        titlebar.setTitle(R.string.profile_change_name_title);
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new ChangeNameBackListener(this));
    }

    private void prepareInputValue()
    {
        String firstName = mFirtName.getTextContent();
        String lastName = mLastName.getTextContent();
        mUserProfile.firstName = firstName;
        mUserProfile.lastName = lastName;
    }

    final void onSaveClicked()
    {
        prepareInputValue();
        // Checks run in order, so with both names empty only the first-name message appears; no
        // request is sent until both pass.
        if (Validator.isEmpty(mUserProfile.firstName))
        {
            ToastUtil.showToast(R.string.profile_change_name_first_name_empty);
            return;
        }
        if (Validator.isEmpty(mUserProfile.lastName))
        {
            ToastUtil.showToast(R.string.profile_change_name_last_name_empty);
            return;
        }
        showProgressDialog();
        mUserService.updateUserInfo(mUserProfile, new ChangeNameResultCallback(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Validator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed()
    {
        UserProfileImpl datas = (UserProfileImpl) getIntent().getSerializableExtra(EXTRA_USER_PROFILE);
        prepareInputValue();
        // Uses the same toString comparison as the address screen; a missing original or copy also
        // shows the dialog.
        if (datas == null || mUserProfile == null || !datas.toString().equals(mUserProfile.toString()))
        {
            showQuitDialog();
        }
        else
        {
            super.onBackPressed();
        }
    }

    private void showQuitDialog()
    {
        // OK runs ChangeNameCancelListener, and cancel just closes the dialog.
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(R.string.dialog_change_save)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new ChangeNameCancelListener(this))
                .show();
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
