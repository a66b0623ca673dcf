/*
 * Runnable that sets firstBack on TicketNewActivity back to true, so the next finish shows the
 * exit prompt again.
 */
package ticketnew.android.ui.activity;

class ResetBackRunnable implements Runnable {
    final TicketNewActivity activity;

    ResetBackRunnable(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstBack = true;
    }
}
