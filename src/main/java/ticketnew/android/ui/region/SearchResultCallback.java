/*
 * Passes filter results from RegionFilterTask back to the activity, reached through the watcher,
 * which then shows the matches or the no-result view.
 */
package ticketnew.android.ui.region;

import java.util.List;

import ticketnew.android.model.region.RegionMo;

class SearchResultCallback implements RegionFilterTask.SearchResultListener {

    final SearchTextWatcher watcher;

    SearchResultCallback(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onSearchResult(String text, List<RegionMo> searchResultList) {
        watcher.activity.initWithSearchResult(text, searchResultList);
    }
}
