/*
 * Scroll listener that hides the soft keyboard once the result list moves vertically by more than
 * the device touch slop.
 */
package ticketnew.android.ui.film.activity;

import android.support.v7.widget.RecyclerView;

class HideInputOnScrollListener extends RecyclerView.OnScrollListener {
    final FilmListSearchActivity activity;

    HideInputOnScrollListener(FilmListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(Math.abs(dy) > activity.touchSlop) {
            activity.hideInput();
        }
    }
}
