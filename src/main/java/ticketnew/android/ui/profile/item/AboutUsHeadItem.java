/*
 * Recycler list item that carries no data and shows the app's version name as a header line. The
 * holder finds the version text view once, and each bind rewrites its text.
 */
package ticketnew.android.ui.profile.item;

import android.view.View;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;

public class AboutUsHeadItem extends RecyclerExtDataItem<AboutUsHeadItem.ViewHolder, Void> {

  public AboutUsHeadItem(Void data) {
    super(data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_about_us_head;
  }

  @Override
  public void onBindViewHolder(ViewHolder vh) {
    bindVersion(vh);
  }

  public static class ViewHolder extends CustomRecyclerViewHolder {

    public TextView version;

    public ViewHolder(View itemView) {
      super(itemView);
      version = (TextView) itemView.findViewById(R.id.about_us_head_version);
    }
  }

  public void bindVersion(ViewHolder vh) {
    // Builds the label from a fixed prefix, so a version name of 2.1 shows as "Version V2.1".
    vh.version.setText("Version V" + AppInfo.getInstance().getVersionName());
  }
}
