/*
 * Responds to a list-dialog choice in ProfileDetailActivity by showing a toast with the option's
 * label. Index 0 shows "Camera", index 1 shows "Album", and any other index does nothing.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

import ticketnew.android.user.util.ToastUtil;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    final ProfileDetailActivity activity;

    PhotoSourceDialogListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ToastUtil.showToast("Camera");
                break;
            case 1:
                ToastUtil.showToast("Album");
                break;
            default:
                break;
        }
    }
}
