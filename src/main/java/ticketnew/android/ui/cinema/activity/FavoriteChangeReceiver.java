/*
 * Refreshes CinemaDetailActivity after a favorite change broadcast: the cinema object carried in
 * the intent replaces the shown one, and the favorite icon is redrawn from it.
 */
package ticketnew.android.ui.cinema.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ticketnew.android.model.cinema.TheatreMo;

class FavoriteChangeReceiver extends BroadcastReceiver {

    final CinemaDetailActivity activity;

    FavoriteChangeReceiver(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.cinemaMo = (TheatreMo) intent
                .getSerializableExtra("cinema_detail_mo");
        activity.setFavoriteIcon();
    }
}
