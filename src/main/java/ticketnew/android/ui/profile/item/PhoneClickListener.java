/*
 * Click handler that reports one phone number, picked by its stored index, through the owning
 * item's onEvent as event 14.
 */
package ticketnew.android.ui.profile.item;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {

  final int index;

  final AboutUsItem owner;

  PhoneClickListener(AboutUsItem owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    owner.onEvent(14, owner.data.phones[index]);
  }
}
