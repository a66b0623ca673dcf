/*
 * Hides the search keyboard when the result list scrolls vertically by more than the touch slop in
 * one callback; smaller movements and horizontal scrolls leave it open.
 */
package ticketnew.android.ui.cinema.activity;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final CinemaSearchActivity activity;

    SearchScrollListener(CinemaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (Math.abs(dy) > activity.touchSlop) {
            activity.hideInput();
        }
    }
}
