/*
 * Carries a finished CinemaFilterTask result, which may be null, to the search activity reached
 * through the watcher that started the task.
 */
package ticketnew.android.ui.cinema.activity;

import java.util.List;

import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.cinema.CinemaFilterTask;

class SearchResultListener implements CinemaFilterTask.ResultListener {

    final SearchTextWatcher watcher;

    SearchResultListener(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onResult(List<TheatreMo> filterList) {
        watcher.activity.initWithSearchResult(filterList);
    }
}
