/*
 * Tests the profile detail screen and the name and address screens it leads to, checking each edit
 * by reading the profile back through fetched(). The edit test saves the logged-in profile first.
 * In its finally block it sends that profile through UserServiceImpl.updateUserInfo and waits for
 * success, so later tests see the account as login returned it. The logout test checks the
 * confirmation dialog and that logout empties a stored coupon code.
 */
package ticketnew.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.ChangeAddressActivity;
import ticketnew.android.ui.profile.ChangeNameActivity;
import ticketnew.android.ui.profile.ProfileDetailActivity;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.UserServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.utils.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailTest extends ProfileSupport {

    /** The profile as the stand-in now holds it. */
    private UserProfile fetched() throws Exception {
        // A one-element array lets the anonymous callback set a value the method then polls with
        // await. If onError is called instead, the value stays null and await fails with a
        // timeout.
        UserProfile[] holder = new UserProfile[1];
        UserManager.getInstance().fetchUserProfile(false, new Callback<UserProfile>() {
            @Override public void onSuccess(UserProfile profile) {
                holder[0] = profile;
            }

            @Override public void onError(int code, String message) {
            }
        });
        await(() -> holder[0] != null);
        return holder[0];
    }

    private static String subtitle(Activity screen, int item) {
        // Each setting item is a composite view, so its subtitle text view is looked up inside
        // that item.
        return ((TextView) screen.findViewById(item).findViewById(R.id.view_setting_item_txt)).getText().toString();
    }

    @Test
    public void genderBirthdayNameAndAddressAreSavedThroughEditProfile() throws Exception {
        login();
        // The profile is taken before any edit, so the finally block can send it back.
        UserProfileImpl original = ((UserProfileImpl) UserManager.getInstance().getUserProfile()).copyUser();
        try {
            ProfileDetailActivity detail = open(ProfileDetailActivity.class);
            // The account starts as Female, so choosing position 0 must visibly change the
            // subtitle.
            assertEquals("Female", subtitle(detail, R.id.profile_detail_item_gender));

            click(detail, R.id.profile_detail_item_gender);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            await(() -> "Male".equals(subtitle(detail, R.id.profile_detail_item_gender)));
            assertEquals(UserProfile.Gender.MALE.typeValue(), fetched().gender());

            click(detail, R.id.profile_detail_item_birthday);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // A far-future birthday is refused with a toast, and the picker is then opened again
            // to get a fresh dialog.
            picker.updateDate(2999, 0, 1);
            // Calling onClick with BUTTON_POSITIVE stands for pressing the dialog's OK button.
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
            assertEquals("Birthday date cannot be greater than now", ShadowToast.getTextOfLatestToast());
            click(detail, R.id.profile_detail_item_birthday);
            picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month argument is zero-based, which is why 0 is passed and the subtitle shows
            // month 1.
            picker.updateDate(2000, 0, 5);
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
            await(() -> "1/5/2000".equals(subtitle(detail, R.id.profile_detail_item_birthday)));
            // Midnight of 5 Jan 2000 in India (GMT+05:30).
            assertEquals(947010600000L, fetched().birthday());

            click(detail, R.id.profile_detail_item_name);
            Intent toName = started();
            ChangeNameActivity name = open(ChangeNameActivity.class, toName);
            ((LoginEditText) name.findViewById(R.id.activity_change_name_first_name)).setText("");
            // An empty first name is refused with a toast, and the screen stays open for the retry
            // below.
            click(name, R.id.activity_change_name_save);
            assertEquals(name.getString(R.string.profile_change_name_first_name_empty), ShadowToast.getTextOfLatestToast());
            ((LoginEditText) name.findViewById(R.id.activity_change_name_first_name)).setText("Asha M");
            click(name, R.id.activity_change_name_save);
            await(name::isFinishing);
            assertEquals("Asha M", fetched().firstName());

            // The address screen is started through its static show with request code 102, and
            // started() takes that intent.
            ChangeAddressActivity.show(detail, 102, (UserProfileImpl) UserManager.getInstance().getUserProfile());
            ChangeAddressActivity address = open(ChangeAddressActivity.class, started());
            ((LoginEditText) address.findViewById(R.id.activity_change_address_city)).setText("Madurai");
            click(address, R.id.activity_change_address_save);
            await(address::isFinishing);
            assertEquals("Madurai", fetched().city());
        } finally {
            boolean[] restored = new boolean[1];
            // The restore runs even after a failed assertion, and waits for success, otherwise
            // await times out.
            new UserServiceImpl().updateUserInfo(original, new Callback<BindResultModel>() {
                @Override public void onSuccess(BindResultModel result) {
                    restored[0] = true;
                }

                @Override public void onError(int code, String message) {
                }
            });
            await(() -> restored[0]);
        }
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        login();
        // A coupon code is stored beforehand so that its removal by logout can be checked.
        PrefsCache.getInstance().putString("COUPON_CODE", "X1");
        ProfileDetailActivity detail = open(ProfileDetailActivity.class);
        click(detail, R.id.activiy_logout);
        SettingsTest.answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining the dialog must leave the user logged in.
        assertTrue(UserManager.getInstance().isLoggedIn());
        click(detail, R.id.activiy_logout);
        SettingsTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // After logout the stored coupon code reads back as an empty string.
        assertEquals("", PrefsCache.getInstance().getString("COUPON_CODE"));
        assertTrue(detail.isFinishing());
    }
}
