/*
 * Routes each change to the search field: blank text resets the results and hides the clear
 * button, while other text shows the button and starts a debounced search.
 */
package ticketnew.android.ui.film.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{
    final FilmListSearchActivity activity;

    SearchTextWatcher(FilmListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only input count as blank.
        String textString = s.toString().trim();
        if(TextUtils.isEmpty(textString)) {
            activity.initWithSearchResult(null);
            activity.searchClearBtn.setVisibility(View.GONE);
        } else {
            activity.searchClearBtn.setVisibility(View.VISIBLE);
            // searchFilm only schedules the query, so rapid keystrokes coalesce into one search.
            activity.searchFilm();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
