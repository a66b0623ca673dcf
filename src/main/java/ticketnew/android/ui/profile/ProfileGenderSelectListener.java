/*
 * Passes the clicked item index from a choice dialog directly to requestChangeGender; no mapping
 * happens here, so the index itself becomes the requested value.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class ProfileGenderSelectListener implements DialogInterface.OnClickListener {

    final ProfileDetailActivity activity;

    ProfileGenderSelectListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestChangeGender(which);
    }
}
