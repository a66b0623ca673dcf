/*
 * On click, shows a three-item dialog on the fragment's context listing host modes.
 * HostModeSelectListener handles the choice and reaches the fragment through this listener's
 * field.
 */
package ticketnew.android.ui.profile;

import android.app.AlertDialog;
import android.view.View;

class HostModeClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    HostModeClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The order matters: the select listener maps index 0, 1 and 2 to these three entries.
        String[] operationStrings = new String[]{"online", "pre", "debug"};

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle("Host Mode");
        builder.setItems(operationStrings, new HostModeSelectListener(this));
        builder.show();
    }
}
