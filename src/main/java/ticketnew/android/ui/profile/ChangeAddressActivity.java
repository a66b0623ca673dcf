/*
 * Edits the street lines, postcode, city and state of a user profile passed in through show, and
 * sends the change to the user service. The form is filled from a copy of the incoming profile.
 * prepareInputValue writes the field texts back into that copy both before saving and when back is
 * pressed. Saving shows a progress dialog and hands the copy to UserServiceImpl.updateUserInfo
 * with ChangeAddressResultCallback. Back compares the copy with the original extra and asks for
 * confirmation in a dialog when they differ.
 */
package ticketnew.android.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;
import ticketnew.android.user.business.UserServiceImpl;
import ticketnew.android.user.core.api.UserInfoApi;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.Validator;

public class ChangeAddressActivity extends BaseCoordinatorActivity
{
    public static final String EXTRA_USER_PROFILE = "user_profile";
    public static final String EXTRA_ADDRESS_STREET = "street";
    public static final String EXTRA_ADDRESS_STREET2 = "street2";
    public static final String EXTRA_ADDRESS_POSTCODE = "postcode";
    public static final String EXTRA_ADDRESS_CITY = "city";
    public static final String EXTRA_ADDRESS_STATE = "state";

    private LoginEditText mStreetInputView;
    private LoginEditText mStreet2InputView;
    private LoginEditText mPostCodeInputView;
    private LoginEditText mCityInputView;
    private LoginEditText mStateInputView;
    private UserInfoApi mUserService;
    UserProfileImpl mUserProfile;

    /**
     * Starts the screen for a result, so the caller gets the outcome in onActivityResult under
     * requestCode; userProfile must be non-null because initContentView copies it without a null
     * check.
     */
    public static void show(Activity activity, int requestCode, UserProfileImpl userProfile)
    {
        Intent intent = new Intent(activity, ChangeAddressActivity.class);
        intent.putExtra(EXTRA_USER_PROFILE, userProfile);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each screen instance makes its own UserServiceImpl for the update call.
        mUserService = new UserServiceImpl();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_change_address_layout;
    }


    @Override
    protected void initContentView(View rootView)
    {
        initTitleBar();
        mStreetInputView = (LoginEditText) rootView.findViewById(R.id.activity_change_address_street1);
        mStreet2InputView = (LoginEditText) rootView.findViewById(R.id.activity_change_address_street2);
        mPostCodeInputView = (LoginEditText) rootView.findViewById(R.id.activity_change_address_postcode);
        mCityInputView = (LoginEditText) rootView.findViewById(R.id.activity_change_address_city);
        mStateInputView = (LoginEditText) rootView.findViewById(R.id.activity_change_address_state);
        Button mSaveBtn = (Button) rootView.findViewById(R.id.activity_change_address_save);

        mSaveBtn.setOnClickListener(new ChangeAddressSaveListener(this));

        // Both street fields accept several lines of text, shown in at most five visible lines.
        mStreetInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mStreetInputView.setMaxLines(5);
        mStreet2InputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mStreet2InputView.setMaxLines(5);

        // The form edits the copy from copyUser, and the extra read again in onBackPressed serves
        // as the unedited baseline; a missing extra makes this line throw.
        mUserProfile = ((UserProfileImpl) getIntent().getSerializableExtra(EXTRA_USER_PROFILE)).copyUser();

        String address1 = mUserProfile.street();
        String address2 = mUserProfile.street2();
        String postCode = mUserProfile.postcode();
        String city = mUserProfile.city();
        String state = mUserProfile.state();

        // Null fields show as empty text and the rest are trimmed, so leading and trailing spaces
        // are dropped from the form.
        mStreetInputView.setText(address1 == null ? "" : address1.trim());
        mStreet2InputView.setText(address2 == null ? "" : address2.trim());
        mPostCodeInputView.setText(postCode == null ? "" : postCode.trim());
        mCityInputView.setText(city == null ? "" : city.trim());
        mStateInputView.setText(state == null ? "" : state.trim());
    }

    private void initTitleBar()
    {
        titlebar.setTitle(R.string.profile_change_address_title);
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new ChangeAddressBackListener(this));
    }

    private void prepareInputValue()
    {
        String address1 = mStreetInputView.getTextContent();
        String address2 = mStreet2InputView.getTextContent();
        String postCode = mPostCodeInputView.getTextContent();
        String city = mCityInputView.getTextContent();
        String state = mStateInputView.getTextContent();

        // Every field text, empty or not, is written straight into the copy with no validation.
        mUserProfile.address1 = address1;
        mUserProfile.address2 = address2;
        mUserProfile.postcode = postCode;
        mUserProfile.city = city;
        mUserProfile.state = state;
    }

    /**
     * Copies the form into the profile first so the service receives the edited values, then shows
     * a progress dialog and sends the update with a callback bound to this activity; unlike
     * ChangeNameActivity, empty fields are not checked.
     */
    final void onSaveCliked()
    {
        prepareInputValue();
        showProgressDialog();
        mUserService.updateUserInfo(mUserProfile, new ChangeAddressResultCallback(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A touch that no child view consumed hides the soft keyboard before the default handling
        // runs.
        Validator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed()
    {
        // The original profile is read again from the intent on every back press.
        UserProfileImpl datas = (UserProfileImpl) getIntent().getSerializableExtra(EXTRA_USER_PROFILE);
        prepareInputValue();
        // Changes are found by comparing the toString text of the original and the edited copy; if
        // either is missing, the dialog is shown as well.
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
        // Cancel only closes the dialog, and OK is handled by ChangeAddressCancelListener.
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(R.string.dialog_change_address_quit)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new ChangeAddressCancelListener(this))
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
