/*
 * Shows and edits the signed-in user's profile (name, gender, birthday and address) as subtitles
 * on setting rows. Each resume takes a fresh copy of the profile held by UserManager into
 * mUserProfile and redraws the rows from it. While the activity is between onResume and onStop,
 * row taps arrive through SettingEventDispatcher as onEvent calls. Those calls open an editor
 * screen, a choice dialog or a date picker. Gender and birthday changes are sent through
 * UserInfoApi on a further copy of the profile, with a callback object that receives the chosen
 * value.
 */
package ticketnew.android.ui.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.ui.profile.event.SettingEventObserver;
import ticketnew.android.ui.profile.widget.CircleImageView;
import ticketnew.android.ui.profile.widget.SettingItemView;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.UserServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.UserInfoApi;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.utils.TextFormatUtils;

public class ProfileDetailActivity extends BaseCoordinatorActivity implements SettingEventObserver {

    private static final String TAG = "ProfileDetailActivity";
    /**
     * Same pattern that dateFormat and dateParse pass as a literal, so all three must change
     * together.
     */
    public static final String BIRTHDAY_FROMAT = "MM/dd/yyyy";

    /**
     * Request code for the name editor started from changeName.
     */
    public static final int REQUEST_CODE_NAME = 101;

    /**
     * Request code for the address editor started from changeAddress.
     */
    public static final int REQUEST_CODE_ADDRESS = 102;

    private CircleImageView mProfileHeaderImg;
    private SettingItemView mProfileNameView;
    private SettingItemView mProfileGenderView;
    SettingItemView mProfileBirthdayView;
    private SettingItemView mProfileAddressView;

    /**
     * Working copy of the profile, replaced on every onResume; edits are built on copies of it.
     */
    UserProfileImpl mUserProfile;
    private UserInfoApi mUserService;

    private DatePickerDialog dataPickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any row event can arrive, because every gender and birthday update
        // goes through it.
        mUserService = new UserServiceImpl();
    }

    @Override
    protected void initContentView(View contentView) {
        initTitleBar();
        mProfileHeaderImg = (CircleImageView) contentView.findViewById(R.id.profile_detail_item_image);
        mProfileNameView = (SettingItemView) contentView.findViewById(R.id.profile_detail_item_name);
        mProfileGenderView = (SettingItemView) contentView.findViewById(R.id.profile_detail_item_gender);
        mProfileBirthdayView = (SettingItemView) contentView.findViewById(R.id.profile_detail_item_birthday);
        mProfileAddressView = (SettingItemView) contentView.findViewById(R.id.profile_detail_item_address);
        contentView.findViewById(R.id.profile_detail_item_head).setOnClickListener(new ProfilePhotoClickListener(this));
        contentView.findViewById(R.id.activiy_logout).setOnClickListener(new ProfileLogoutClickListener(this));

        // Runs after the views are bound; with no signed-in profile the screen closes instead of
        // showing empty rows.
        if (UserManager.getInstance().getUserProfile() ==null) {
            finish();
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_detail;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-copied on each resume so values saved by the name or address editors show when the
        // user returns here.
        this.mUserProfile = ((UserProfileImpl) UserManager.getInstance().getUserProfile()).copyUser();
        this.updateProfile();
        // Registered here and removed in onStop, so row taps are handled only while the screen is
        // in front.
        SettingEventDispatcher.instance.registerEventObsever(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SettingEventDispatcher.instance.unRegisterEventObsever(this);
    }

    private void initTitleBar() {
        this.titlebar.setTitle(R.string.profile_detail_title);
        this.titlebar.setLeftButtonText(R.string.iconf_back);
        this.titlebar.setLeftButtonListener(new ProfileBackClickListener(this));
    }

    /**
     * Every subtitle falls back to "" when its value is blank or empty, so a row never shows stale
     * or null text.
     */
    final void updateProfile() {
        this.setName();
        this.setAddress();
        java.lang.String gender = UserProfile.Gender.getGenderString(this.mUserProfile.gender());
        String birthday = this.dateFormat();
        if(TextFormatUtils.isBlank(gender)) {
            gender = "";
        }

        mProfileGenderView.setSubTile(gender);
        if (TextUtils.isEmpty(birthday)) {
            birthday = "";
        }

        mProfileBirthdayView.setSubTile(birthday);

    }

    private void setName() {
        String name = this.mUserProfile.displayName();
        if(TextFormatUtils.isBlank(name)) {
            name = "";
        }

        mProfileNameView.setSubTile(name);
    }

    private void setAddress() {
        java.lang.String address = this.mUserProfile.displayAddress();
        if(TextFormatUtils.isBlank(address)) {
            address = "";
        }

        mProfileAddressView.setSubTile(address);
    }

    /**
     * eventId is the view id of the tapped row; an id with no matching case is ignored.
     */
    public void onEvent(int eventId, View view, Object v) {
        switch(eventId) {
            case R.id.profile_detail_item_address:
                this.changeAddress();
                break;
            case R.id.profile_detail_item_birthday:
                this.changeBirthday();
                break;
            case R.id.profile_detail_item_gender:
                this.changeGender();
                break;
            case R.id.profile_detail_item_image:
                this.changePhoto();
                break;
            case R.id.profile_detail_item_name:
                this.changeName();
        }

    }

    final void changePhoto() {
        ToastUtil.showToast(R.string.profile_change_photo);
    }

    private void changeName() {
        Intent intent = new Intent(this, ChangeNameActivity.class);
        intent.putExtra("profile", this.mUserProfile);
        this.startActivityForResult(intent, REQUEST_CODE_NAME);
    }

    private void changeGender() {
        // The order of items matters: requestChangeGender maps index 0 to male and any other index
        // to female.
        String[] items = new String[]{"Male", "Female"};
        AlertDialog dialog = (new android.support.v7.app.AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)).setItems(items, new ProfileGenderSelectListener(this)).create();
        dialog.show();
    }

    private void changeBirthday() {
        ProfileBirthdaySetListener setListener = new ProfileBirthdaySetListener(this);
        // The birthday is stored as epoch milliseconds; an unset value of 0 opens the picker at
        // the epoch date.
        Date date = new Date(this.mUserProfile.birthday());
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, read in a fixed
        // GMT+05:30 zone, which DatePickerDialog accepts directly.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0530"));
        c.setTime(date);
        int year = c.get(1);
        int month = c.get(2);
        int day = c.get(5);
        dataPickerDialog = new DatePickerDialog(this, setListener, year, month, day);
        dataPickerDialog.show();
    }

    private void changeAddress() {
        ChangeAddressActivity.show(this, REQUEST_CODE_ADDRESS, this.mUserProfile);
    }

    /**
     * A birthday of 0 means unset and gives ""; otherwise the millis are formatted, e.g. 15 Jan
     * 1990 as "01/15/1990".
     */
    private String dateFormat() {
        if(mUserProfile.birthday() == 0) {
            return "";
        } else {
            SimpleDateFormat format = DateUtils.getFormat("MM/dd/yyyy");
            String birthday = format.format(this.mUserProfile.birthday());
            return birthday;
        }
    }

    /**
     * Returns null, after logging the error, when the text cannot be parsed; callers must check
     * for it.
     */
    private Date dateParse(String dateStr) {
        Date date = null;

        try {
            SimpleDateFormat format = DateUtils.getFormat("MM/dd/yyyy");
            date = format.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.logError(TAG, e.toString());
        }

        return date;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void requestChangeGender(int which) {
        // The change goes on a copy, so mUserProfile itself is not modified here.
        UserProfileImpl user = this.mUserProfile.copyUser();
        int gender = which == 0 ? UserProfile.Gender.MALE.typeValue() : UserProfile.Gender.FEMALE.typeValue();
        user.sex = gender;
        this.showProgressDialog();
        this.mUserService.updateUserInfo(user, new GenderUpdateCallback(this, gender));
    }

    final void requestChangeBirthday(int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1: year 1990, month 0, day 15 gives
        // "1/15/1990", which the MM/dd/yyyy parser accepts.
        String str = monthOfYear + 1 + "/" + dayOfMonth + "/" + year;
        Date date = this.dateParse(str);
        if(date == null) {
            return;
        }

        long value = date.getTime();
        long currentTime = DateUtils.getDateOffset(0).getTime();
        // A date later than the value from DateUtils.getDateOffset(0) is rejected with a toast,
        // and no request is sent.
        if(value > currentTime) {
            ToastUtil.showToast("Birthday date cannot be greater than now");
            return;
        }

        UserProfileImpl user = this.mUserProfile.copyUser();
        // The callback also receives the millis and the text form of the date.
        user.birthday = value;
        this.showProgressDialog();
        this.mUserService.updateUserInfo(user, new BirthdayUpdateCallback(this, value, str));
    }

    final void showLogoutDialog() {
        (new android.support.v7.app.AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)).setMessage(R.string.dialog_logout_message).setNegativeButton(R.string.dialog_logout_cancel, null).setPositiveButton(R.string.dialog_logout_ok, new LogoutConfirmListener2(this)).show();
    }

    final void logout() {
        // The stored coupon code is removed before the session is ended; then this screen closes.
        PrefsCache.getInstance().remove("COUPON_CODE");
        UserManager.getInstance().logout();
        this.finish();
    }


    private void showImgPickerDialog() {
        String[] items = new String[]{"Camera", "Album"};
        (new android.support.v7.app.AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)).setItems(items, new PhotoSourceDialogListener(this)).show();
    }

    @Override public void onEventListener(String s, View view) {

    }
}
