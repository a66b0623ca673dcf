package ticketnew.android.ui.film.item;

import android.view.View;

class DetailClickListener2 implements View.OnClickListener {

    final FilmBookItem activity;
    DetailClickListener2(FilmBookItem activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onEvent(5);
    }
}
