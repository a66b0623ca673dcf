package ticketnew.android.ui.film.item;

import android.view.View;

class BookClickListener implements View.OnClickListener {

    final FilmBookItem activity;
    BookClickListener(FilmBookItem activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onEvent(4);
    }
}
