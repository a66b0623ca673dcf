package ticketnew.android.ui.film.dialog;

import android.view.View;

import ticketnew.android.model.film.FilmMergeMo;

/**
 * Click handler for a version chip. It dismisses the version dialog, then passes the FilmMergeMo
 * stored in the clicked view's tag to the dialog's listener, if one is set.
 */
class VersionClickListener implements View.OnClickListener {
    final VersionDialog.VersionAdapter adapter;

    VersionClickListener(VersionDialog.VersionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // dialog is assigned only by VersionDialog.show, so this runs only on a shown dialog.
        adapter.versionDialog.dialog.dismiss();
        if (adapter.versionDialog.listener != null) {
            adapter.versionDialog.listener.onVersionSelected((FilmMergeMo) (v.getTag()));
        }
    }
}
