/*
 * Toggles a film's wish-list state on the server. On success it flips the local flag and announces
 * the change with a local broadcast. requestWillWatch stores the film, source id and info in
 * fields, then starts a use case that reads those fields both when it sends the request and when
 * it handles the reply. The fields must therefore be set before loadData runs.
 */
package ticketnew.android.ui.film.Utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ticketnew.android.biz.film.FilmBusinessService;
import ticketnew.android.biz.film.WillWatchResponse;
import ticketnew.android.business.presenter.LceeSimpleUseCase;
import ticketnew.android.hermes.domain.HermesInterceptor;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.user.util.ToastUtil;

//电影心愿单
public class WillWatchUtil {

    private FilmBusinessService businessService = new FilmBusinessService();
    private FilmMo film;
    private String sourceId;
    private String watchInfo;

    /**
     * Each call overwrites the shared fields and starts a new use case.
     */
    public void requestWillWatch(FilmMo film, String sourceId,String watchInfo) {
        this.film = film;
        this.sourceId = sourceId;
        this.watchInfo = watchInfo;
        FilmWillWatchUseCase useCase = new FilmWillWatchUseCase();
        useCase.loadData();
    }

    private class FilmWillWatchUseCase extends LceeSimpleUseCase implements HermesInterceptor {

        @Override
        protected void realRequestData() {
            // Requests the opposite of the current flag. For example, willWatch false asks the
            // server to set true.
            businessService.willWatch(film.id, sourceId, !film.willWatch, this);
        }

        @Override
        public void process(HermesResponse response) {

        }

        @Override
        protected void showContent(HermesResponse content) {
            //电影心愿单
            WillWatchResponse response = (WillWatchResponse) content.response;
            if (response.result) {
                // The local flag changes only after the server confirms, and the broadcast carries
                // the new value under "keywatchclicked".
                film.willWatch = !film.willWatch;
                LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication()).sendBroadcast(new Intent("willWatchChanged")
                        .putExtra("willWatchInfo",watchInfo)
                        .putExtra("keywatchclicked",film.willWatch));

            }

        }

        @Override
        protected boolean isDataEmpty(HermesResponse content) {
            // No response is ever reported as empty.
            return false;
        }

        @Override
        protected void showEmpty(HermesResponse content) {
            ToastUtil.showToast(content + "");
        }

        @Override
        protected void showException(boolean networkError, int errorCode, String message) {
        }
    }
}
