/*
 * Runnable posted with a delay to close the shared tip popup through TipPopup.dismiss.
 */
package ticketnew.android.web.view;

final class TipDismissTask implements Runnable {
    @Override
    public void run() {
        TipPopup.dismiss();
    }
}
