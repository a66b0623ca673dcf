/*
 * Click handler that passes every click on its view to FakeHome.startPage, so each tap builds and
 * launches a new page request.
 */
package ticketnew.android.web;

import android.view.View;

class FakeHomeClickListener implements View.OnClickListener {
    final FakeHome home;

    FakeHomeClickListener(FakeHome home){
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        this.home.startPage();
    }
}
