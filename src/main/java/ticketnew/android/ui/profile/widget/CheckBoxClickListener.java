/*
 * Forwards a click on a setting row's checkbox to the dispatcher as event 1. It passes the
 * checkbox and its checked state, already toggled by the click, as the extra.
 */
package ticketnew.android.ui.profile.widget;

import android.view.View;

import ticketnew.android.ui.profile.event.SettingEventDispatcher;

/* package */ class CheckBoxClickListener implements View.OnClickListener {

  final SettingItemView owner;

  CheckBoxClickListener(SettingItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SettingEventDispatcher.instance.dispach(
            1, owner.mCheckBox, owner.mCheckBox.isChecked());
  }
}
