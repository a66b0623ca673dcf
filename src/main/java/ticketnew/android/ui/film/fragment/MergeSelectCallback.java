/*
 * Links the version dialog back to the now-playing fragment. It captures the film when the dialog
 * is built, and on a selection it books through movieBookH5 with that film's id and the chosen
 * entry's version and language.
 */
package ticketnew.android.ui.film.fragment;

import ticketnew.android.model.film.FilmMergeMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.ui.film.dialog.VersionDialog;

class MergeSelectCallback implements VersionDialog.VersionSelectListener {
    private final NowplayingFilmlistFragment fragment;
    private final FilmMo filmMo;

    MergeSelectCallback(final NowplayingFilmlistFragment fragment, final FilmMo filmMo) {
        this.fragment = fragment;
        this.filmMo = filmMo;
    }

    @Override
    public void onVersionSelected(final FilmMergeMo version) {
        // navigate to h5
        fragment.movieBookH5(filmMo.id, version.version, version.language);
    }
}
