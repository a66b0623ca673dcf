/*
 * Click handler that reports the owning item's email through its onEvent as event 13.
 */
package ticketnew.android.ui.profile.item;

import android.view.View;

/* package */ class EmailClickListener implements View.OnClickListener {

  final AboutUsItem owner;

  @Override
  public void onClick(View v) {
    owner.onEvent(13, owner.data.email);
  }

  EmailClickListener(AboutUsItem owner) {
    this.owner = owner;
  }
}
