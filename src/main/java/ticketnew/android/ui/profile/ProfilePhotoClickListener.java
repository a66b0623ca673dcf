/*
 * Click handler that starts ProfileDetailActivity's photo change flow whenever the attached view
 * is tapped.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ProfilePhotoClickListener implements View.OnClickListener {

    final ProfileDetailActivity activity;

    ProfilePhotoClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changePhoto();
    }
}
