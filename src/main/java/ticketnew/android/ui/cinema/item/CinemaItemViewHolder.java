/*
 * Holds the views of one cinema row and fills them from a TheatreMo on each bind. onBind first
 * sets the feature labels, then resets and reapplies the status-dependent styling: error, paused,
 * or normal with favourite state and tags. It then writes the address, name and distance, sets the
 * row click, and shows or hides the notice banner. Most styling is reset on each bind because a
 * recycled holder still carries the previous cinema's state. Clicks become listener events through
 * the package's separate listener classes, each created fresh per bind around the current
 * TheatreMo.
 */
package ticketnew.android.ui.cinema.item;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.commonui.widget.common.WarningTipsView;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.widget.CinemaTagItem;
import ticketnew.android.utils.EmptyUtils;

public class CinemaItemViewHolder extends CustomRecyclerViewHolder {
    public TextView cinemaName;
    public TextView cinemaAddress;
    public TextView cinemaDistance;
    public View cinemaFeatureContainer;
    /**
     * Five fixed slots that onBind fills in order; if a cinema has more shown features than slots,
     * the extra ones are dropped.
     */
    public TextView[] cinemaFeatures;
    public View cinemaTagContainer;
    public LinearLayout cinemaTagContent;
    /**
     * Both favourite views may be absent from the layout, so onBind null-checks them before use.
     */
    public IconfontTextView cinemaFavouriteIcon;
    public IconfontTextView cinemaSetFavIcon;
    public WarningTipsView warningTipsView;
    /**
     * Captured in the constructor, before any bind can grey the address, so onBind can restore the
     * layout's original colours on a row that was last used for a paused cinema.
     */
    private final ColorStateList addressTextColors;

    public CinemaItemViewHolder(View itemView) {
        super(itemView);

        warningTipsView = itemView.findViewById(R.id.warning_tips);
        cinemaName = itemView.findViewById(R.id.cinema_name);
        cinemaAddress = itemView.findViewById(R.id.cinema_address);
        addressTextColors = cinemaAddress.getTextColors();
        cinemaDistance = itemView.findViewById(R.id.cinema_distance);
        cinemaFeatureContainer = itemView.findViewById(R.id.cinema_features);
        cinemaTagContainer = itemView.findViewById(R.id.cinema_tags_container);
        cinemaTagContent = itemView.findViewById(R.id.cinema_tags_content);
        cinemaFavouriteIcon = itemView.findViewById(R.id.cinema_favourite_icon);
        cinemaSetFavIcon = itemView.findViewById(R.id.cinema_set_fav_icon);

        cinemaFeatures = new TextView[]{itemView.findViewById(R.id.cinema_feature1),
                itemView.findViewById(R.id.cinema_feature2),
                itemView.findViewById(R.id.cinema_feature3),
                itemView.findViewById(R.id.cinema_feature4),
                itemView.findViewById(R.id.cinema_feature5)};
    }

    public void onBind( TheatreMo mo, RecyclerExtDataItem.OnItemEventListener listener)
    {

        // fi counts the filled slots and, after the first loop, marks where hiding starts.
        int fi = 0;
        if (EmptyUtils.isEmpty(mo.supports)) {
            cinemaFeatureContainer.setVisibility(View.GONE);
        } else {
            cinemaFeatureContainer.setVisibility(View.VISIBLE);
            // Stops at the end of the list or once five slots are filled, and skips entries whose
            // show is false. Example: seven supports with three shown fill slots 0 to 2.
            for (int j = 0; j < mo.supports.size() && fi < cinemaFeatures.length; j++) {
                if (mo.supports.get(j).show) {
                    cinemaFeatures[fi].setText(mo.supports.get(j).name);
                    cinemaFeatures[fi].setVisibility(View.VISIBLE);
                    fi++;
                }
            }

            // Leftover slots become INVISIBLE rather than GONE, so they keep their space; with
            // three filled, slots 3 and 4 are hidden.
            for (; fi < cinemaFeatures.length; fi++) {
                cinemaFeatures[fi].setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the feature block so an error or a paused status can hide the container just
        // filled. Icons, background, tags and address colour are reset first; only the normal
        // branch sets favourite icons, background and tags.
        cinemaAddress.setTextColor(addressTextColors);
        cinemaTagContainer.setVisibility(View.GONE);
        itemView.setBackgroundColor(Color.WHITE);
        if (cinemaFavouriteIcon != null) {
            cinemaFavouriteIcon.setVisibility(View.GONE);
        }
        if (cinemaSetFavIcon != null) {
            cinemaSetFavIcon.setText("");
            cinemaSetFavIcon.setOnClickListener(null);
        }
        // A non-empty ErrDesc takes precedence over status; the row keeps the reset icons and
        // hidden tags and only tints the name.
        if (!TextUtils.isEmpty(mo.ErrDesc)) {
            cinemaName.setTextColor(this.itemView.getContext().getResources().getColor(R.color.common_color11));
            cinemaFeatureContainer.setVisibility(View.GONE);
        } else {
            // Paused rows get the divider colour on both name and address and, like error rows,
            // skip favourites and tags.
            if (mo.status !=null && mo.status.equals("PAUSED")){
                cinemaFeatureContainer.setVisibility(View.GONE);
                cinemaName.setTextColor(cinemaName.getContext().getResources().getColor(R.color.common_divider_color));
                cinemaAddress.setTextColor(cinemaAddress.getContext().getResources().getColor(R.color.common_divider_color));
            }else {
                if (cinemaFavouriteIcon!=null&& itemView !=null){
                    if (mo.favorite){
                        cinemaFavouriteIcon.setVisibility(View.VISIBLE);
                        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.common_color45));
                        cinemaName.setTextColor(itemView.getContext().getResources().getColor(R.color.common_color9));
                    }else {
                        cinemaFavouriteIcon.setVisibility(View.GONE);
                        itemView.setBackgroundColor(Color.WHITE);
                        cinemaName.setTextColor(itemView.getContext().getResources().getColor(R.color.common_color9));
                    }
                }
                if (cinemaSetFavIcon!=null&& itemView !=null){
                    if (mo.favorite){
                        cinemaSetFavIcon.setText(itemView.getContext().getResources().getString(R.string.iconf_star_selected));
                    }else {
                        cinemaSetFavIcon.setText(itemView.getContext().getResources().getString(R.string.iconf_star_unselected));
                    }
                    // The current favourite flag is stored on the view so FavouriteClickListener
                    // can send it with the click as "true" or "false".
                    cinemaSetFavIcon.setTag(mo.favorite);
                    cinemaSetFavIcon.setOnClickListener(new FavouriteClickListener(this,listener,mo));
                }

                // Tag views from the previous binding are removed first; otherwise a reused row
                // would stack old and new tags.
                cinemaTagContent.removeAllViews();
                if (EmptyUtils.isEmpty(mo.tags)) {
                    cinemaTagContainer.setVisibility(View.GONE);
                } else {
                    cinemaTagContainer.setVisibility(View.VISIBLE);
                    for (int j=0; j<mo.tags.size(); j++) {
                        CinemaTagItem tagItem = new CinemaTagItem(itemView.getContext());
                        tagItem.setInfo(mo.tags.get(j).name, mo.tags.get(j).content, mo.tags.get(j).url);
                        // Only tags with a URL are clickable; the URL is kept as the view tag and
                        // read back by TagClickListener.
                        if (!TextUtils.isEmpty(mo.tags.get(j).url)) {
                            tagItem.setTag(mo.tags.get(j).url);
                            tagItem.setOnClickListener(new TagClickListener(this,listener));
                        } else {
                            tagItem.setOnClickListener(null);
                        }
                        cinemaTagContent.addView(tagItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }

        cinemaAddress.setText(mo.address);
        // The name may contain HTML markup, which is rendered rather than shown literally.
        cinemaName.setText(Html.fromHtml(mo.name));

        String distanceTxt = "";
        // distance is divided by 1000 for the km label. Examples: 2340 gives 2.34 and "2.34km"; 50
        // gives 0.05 and "< 0.1km"; 150000 gives "> 100km"; zero or a negative value leaves the
        // text empty, which hides the view.
        double km = mo.distance / 1000.0;
        if (km > 0) {
            if (km > 100) {
                distanceTxt = "> 100km";
            } else if (km < 0.1f) {
                distanceTxt = "< 0.1km";
            } else
                distanceTxt = String.format("%1$.2f", km) + "km";
        }

        if (TextUtils.isEmpty(distanceTxt)) {
            cinemaDistance.setVisibility(View.GONE);
        } else {
            cinemaDistance.setVisibility(View.VISIBLE);
            cinemaDistance.setText(distanceTxt);
        }

        itemView.setOnClickListener(new ItemClickListener(this,listener,mo));

        // The banner shows only when a notice title exists; clicking it sends event 16 through
        // NoticeClickListener.
        if (!TextUtils.isEmpty(mo.getNoticeTitle())) {
            warningTipsView.setVisibility(View.VISIBLE);
            warningTipsView.setText(mo.getNoticeTitle(), new NoticeClickListener(this,listener,mo));
        } else {
            warningTipsView.setVisibility(View.GONE);
        }
    }
}
