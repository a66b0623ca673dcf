/*
 * Click listener that closes the shared tip popup through TipPopup.dismiss.
 */
package ticketnew.android.web.view;

import android.view.View;

final class TipDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        TipPopup.dismiss();
    }
}
