/*
 * Passes the date picked in a DatePickerDialog to ProfileDetailActivity.requestChangeBirthday. The
 * picker gives monthOfYear zero-based, with January as 0, and it is passed on unchanged.
 */
package ticketnew.android.ui.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ProfileBirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    final ProfileDetailActivity activity;

    ProfileBirthdaySetListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.requestChangeBirthday(year, monthOfYear, dayOfMonth);
    }
}
