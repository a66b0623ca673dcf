/*
 * Runs the cinema search on each text change: the text is lowercased and trimmed, and a blank
 * keyword clears the results while any other keyword starts a new CinemaFilterTask.
 */
package ticketnew.android.ui.cinema.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import ticketnew.android.ui.cinema.CinemaFilterTask;

class SearchTextWatcher implements TextWatcher {

    final CinemaSearchActivity activity;

    SearchTextWatcher(CinemaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // E.g. "  PVR " becomes "pvr", the lowercase form that CinemaFilterTask expects.
        String oldkeyWord = s.toString().toLowerCase();
        String keyWordLowCase = oldkeyWord.trim();
        if (TextUtils.isEmpty(keyWordLowCase)) { // 当前输入的string为空，不做过滤操作，及不显示任何影院列表
            activity.itemAdapter.clearItems();
            activity.initWithSearchResult(null);
            activity.searchClearBtn.setVisibility(View.GONE);
        } else {
            activity.searchClearBtn.setVisibility(View.VISIBLE);
            // A fresh task is started for every change, and each result comes back through
            // SearchResultListener.
            new CinemaFilterTask(activity.cinemaList, new SearchResultListener(this)).execute(keyWordLowCase);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
