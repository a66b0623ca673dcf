package ticketnew.android.ui.cinema.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ticketnew.android.biz.cinema.CinemaBusinessService;
import ticketnew.android.biz.cinema.CinemaFavoriteResponse;
import ticketnew.android.business.presenter.LceeSimpleUseCase;
import ticketnew.android.hermes.domain.HermesInterceptor;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.R;
import ticketnew.android.user.util.ToastUtil;

/**
 * Toggles a theatre's favorite flag through the cinema business service and, on success, tells the
 * user and any listeners.
 */
public class FavoriteUtil {


    private CinemaBusinessService businessService=new CinemaBusinessService();

    /**
     * Each call builds a new use case and sends a request. The use case keeps its theatre and the
     * state it asks for, so overlapping calls do not mix up theatres.
     */
    public void loadFavorite(TheatreMo theatre) {
        CinemaFavouriteUseCase cinemaFavouriteUseCase = new CinemaFavouriteUseCase(theatre);
        cinemaFavouriteUseCase.loadData();
    }



    class CinemaFavouriteUseCase extends LceeSimpleUseCase implements HermesInterceptor {

        private final TheatreMo theatre;
        private final boolean favorite;

        CinemaFavouriteUseCase(TheatreMo theatre) {
            this.theatre = theatre;
            this.favorite = !theatre.favorite;
        }

        @Override
        protected void realRequestData() {
            // Requests the opposite of the current favorite state
            businessService
                    .cinemaFavorite(theatre.id,favorite,this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // A favorite response is never treated as empty.
            return false;
        }

        @Override
        protected void showContent(HermesResponse response) {
            // The local flag takes the requested state only when the server confirms. A false
            // result leaves it unchanged, so the next call asks for the same change again.
            if (((CinemaFavoriteResponse)(response.response)).result){
                theatre.favorite = favorite;

                Context context = AppInfo.getInstance().getApplication();

                ToastUtil.showToast(context.getResources().getString(theatre.favorite ?
                        R.string.cinema_favorite_added: R.string.cinema_favorite_removed));
                // Listeners for "favoriteChanged" get the updated theatre under
                // "cinema_detail_mo". The application context is used, so no activity is needed
                // here.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("favoriteChanged").putExtra("cinema_detail_mo", theatre));

            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
        }

        @Override
        protected void showException(boolean isNetError, int errorCode, String errorMsg) {
            ToastUtil.showToast(errorMsg);
        }



        @Override
        public void process(HermesResponse response) {

        }
    }
}
