/*
 * Starts a region search on each text change and toggles the clear button; empty text restores the
 * grouped list.
 */
package ticketnew.android.ui.region;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final RegionListActivity activity;

    SearchTextWatcher(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text is lowercased and trimmed because RegionFilterTask compares the key with
        // lowercased names. Text made only of spaces counts as empty.
        String searchText = charSequence.toString().toLowerCase().trim();
        if(TextUtils.isEmpty(searchText)) {
            activity.fillRegionList();
            activity.searchClearBtn.setVisibility(View.GONE);
        } else {
            activity.searchClearBtn.setVisibility(View.VISIBLE);
            // A new task runs for every non-empty change, each over the full allRegionsList.
            new RegionFilterTask(activity.allRegionsList, new SearchResultCallback(this)).execute(searchText);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
