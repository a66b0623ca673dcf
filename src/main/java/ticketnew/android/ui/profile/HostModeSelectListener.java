/*
 * Stores the chosen dialog index under the DebugModeInteger preference and shows a matching label
 * in the fragment's debug mode view, reached through the click listener that built the dialog.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

import ticketnew.android.utils.PrefsCache;

class HostModeSelectListener implements DialogInterface.OnClickListener {
    final HostModeClickListener hostModeClick;

    HostModeSelectListener(HostModeClickListener hostModeClick) {
        this.hostModeClick = hostModeClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, picking the second row gives which 1, which stores 1 and shows "Pre". Any
        // index outside 0 to 2 changes neither the preference nor the label.
        if (which == 0) {
            PrefsCache.getInstance().putInt("DebugModeInteger",0);
            this.hostModeClick.fragment.debugModeView.setText("Online");
        }else if(which==1){
            PrefsCache.getInstance().putInt("DebugModeInteger",1);
            this.hostModeClick.fragment.debugModeView.setText("Pre");

        }else if(which==2){
            PrefsCache.getInstance().putInt("DebugModeInteger",2);
            this.hostModeClick.fragment.debugModeView.setText("Debug");
        }

    }
}
