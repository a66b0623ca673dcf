/*
 * Tracks the list's scroll state on the fragment's currentRviewStat field, keeping it at DRAGGING
 * or SETTLING until the list goes idle again.
 */
package ticketnew.android.ui.cinema.fragment;

import android.support.v7.widget.RecyclerView;

class CinemaListScrollListener extends RecyclerView.OnScrollListener {
    final CinemaListFragment fragment;

    CinemaListScrollListener(CinemaListFragment cinemaListFragment) {
        this.fragment = cinemaListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle is stored only when it differs from the recorded state, and a non-idle state is
        // stored only when coming from idle. E.g. IDLE→DRAGGING stores DRAGGING, DRAGGING→SETTLING
        // is ignored, and SETTLING→IDLE stores IDLE.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.currentRviewStat == newState) {
                return;
            }
            fragment.currentRviewStat = newState;
        } else {
            if (fragment.currentRviewStat == RecyclerView.SCROLL_STATE_DRAGGING || fragment.currentRviewStat == RecyclerView.SCROLL_STATE_SETTLING) {
                return;
            }
            fragment.currentRviewStat = newState;
        }
    }
}
