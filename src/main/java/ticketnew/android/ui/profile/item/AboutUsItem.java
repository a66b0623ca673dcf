/*
 * Recycler list item for a contact section holding a title, an optional description, an optional
 * email and any number of phone numbers. Binding hides each optional part when it is empty and
 * rebuilds the phone rows as plain text views. It also attaches click listeners that report the
 * email or the tapped phone through the item's onEvent, with codes 13 and 14.
 */
package ticketnew.android.ui.profile.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.ui.R;
import ticketnew.android.utils.DisplayUtils;

public class AboutUsItem extends RecyclerExtDataItem<AboutUsItem.ViewHolder, AboutUsItem.AboutUsData> {

  public AboutUsItem(AboutUsItem.AboutUsData data, OnItemEventListener listener) {
    super(data, listener);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_about_us;
  }

  @Override
  public void onBindViewHolder(ViewHolder vh) {
    bindContent(vh);
  }

  public static class ViewHolder extends CustomRecyclerViewHolder {

    public TextView title;
    public TextView desc;
    public View emailContainer;
    public TextView email;
    public View phoneContainer;
    public LinearLayout phone;

    public ViewHolder(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.title);
      desc = (TextView) itemView.findViewById(R.id.desc);
      emailContainer = itemView.findViewById(R.id.email_container);
      email = (TextView) itemView.findViewById(R.id.email);
      phoneContainer = itemView.findViewById(R.id.phone_container);
      phone = (LinearLayout) itemView.findViewById(R.id.phone);
    }
  }

  /**
   * Holds the section's texts. phones is a varargs array, so passing no phones gives an empty
   * array rather than null.
   */
  public static class AboutUsData {

    public CharSequence title;
    public CharSequence description;
    public CharSequence email;
    public CharSequence[] phones;

    public AboutUsData(CharSequence title, CharSequence description, CharSequence email,
        CharSequence... phones) {
      this.title = title;
      this.description = description;
      this.email = email;
      this.phones = phones;
    }
  }

  public void bindContent(ViewHolder vh) {
    vh.title.setText(data.title);
    // A null or empty description hides the row, so a recycled holder does not keep a previous
    // item's text.
    if (TextUtils.isEmpty(data.description)) {
      vh.desc.setVisibility(View.GONE);
    } else {
      vh.desc.setVisibility(View.VISIBLE);
      vh.desc.setText(data.description);
    }

    if (TextUtils.isEmpty(data.email)) {
      vh.emailContainer.setVisibility(View.GONE);
    } else {
      vh.emailContainer.setVisibility(View.VISIBLE);
      vh.email.setText(data.email);
      // A new listener is made on each bind, and it reads the email from the item's data at click
      // time.
      vh.email.setOnClickListener(new EmailClickListener(this));
    }

    // A null or empty array hides the whole phone block.
    if (data.phones == null || data.phones.length == 0) {
      vh.phoneContainer.setVisibility(View.GONE);
    } else {
      vh.phoneContainer.setVisibility(View.VISIBLE);
      // Clears the rows left by an earlier bind, because a recycled holder keeps its children and
      // would otherwise repeat phone rows.
      vh.phone.removeAllViews();
      for (int i = 0; i < data.phones.length; ++i) {
        TextView textView = new TextView(vh.itemView.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        lp.leftMargin = margin;
        textView.setTextColor(vh.itemView.getContext().getResources().getColor(R.color.common_color3));
        textView.setText(data.phones[i]);
        vh.phone.addView(textView, lp);
        // Each listener keeps its array index, so a tap on the second row reports data.phones[1].
        textView.setOnClickListener(new PhoneClickListener(this, i));
      }

    }
  }

  /**
   * Ten dp is converted to pixels once, when the class loads, and used as the top and left margin
   * of every phone row.
   */
  private static int margin = (int) DisplayUtils.dpToPx(10.0F);
}
