/*
 * Runnable that turns on the red point of the profile fragment's message item when it runs.
 */
package ticketnew.android.ui.profile;

class ShowRedPointTask implements Runnable {

    final ProfileFragment fragment;

    ShowRedPointTask(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mMsgItemView.setRedPointVisibile(true);
    }
}
