/*
 * Handles a dialog button press by opening the settings screen for this app. It names the app
 * through the "app_package" and "app_uid" extras, taken from the fragment's context.
 */
package ticketnew.android.ui.film.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system notification settings of this app.
 */
class NotificationSettingsListener implements DialogInterface.OnClickListener {
    private final ComingFilmlistFragment fragment;

    NotificationSettingsListener(final ComingFilmlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getContext() returns null once the fragment is detached, so the click must arrive while
        // the fragment is still attached; startActivity also needs the fragment to be attached.
        Intent settingsIntent = new Intent();
        settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        settingsIntent.putExtra("app_package", fragment.getContext().getPackageName());
        settingsIntent.putExtra("app_uid", fragment.getContext().getApplicationInfo().uid);
        fragment.startActivity(settingsIntent);
    }
}
