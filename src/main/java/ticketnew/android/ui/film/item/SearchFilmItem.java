/*
 * Recycler list row for a film search result. The name is rendered from HTML, and one container is
 * refilled with stroked chips for each language, certificate and version, in that order. Every
 * chip uses the same resource color for border, text and background, the same pixel text size and
 * a right margin. Tapping anywhere on the row goes to a SearchFilmClickListener that receives this
 * item.
 */
package ticketnew.android.ui.film.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.RoundedTextView;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.ui.R;
import ticketnew.android.utils.DisplayUtils;

public class SearchFilmItem extends RecyclerExtDataItem {
    /**
     * Pixel size from 10dp, applied with COMPLEX_UNIT_PX so it is not scaled again.
     */
    private int tagTextSize = (int) DisplayUtils.dpToPx(10.0F);
    /**
     * Right margin between chips, 5dp in pixels.
     */
    private int tagSpacing = (int) DisplayUtils.dpToPx(5.0F);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        bindSearchFilm((ViewHolder) viewHolder);
    }

    public SearchFilmItem(FilmMo data, OnItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent but not attaching gives the row the parent's layout params
        // without adding it twice.
        View view = inflater.inflate(R.layout.item_film_search, parent, false);
        return view;
    }

    public void bindSearchFilm(ViewHolder viewHolder) {
        // Html.fromHtml turns markup in the name into styled text, so a name with bold tags shows
        // those parts in bold.
        viewHolder.filmName.setText(Html.fromHtml(((FilmMo) data).displayName));
        // Cleared before adding so a reused holder does not keep the previous film's chips.
        viewHolder.filmGroupContainer.removeAllViews();
        Context context = viewHolder.itemView.getContext();
        int color = context.getResources().getColor(R.color.common_color35);
        for (String lang : ((FilmMo) data).languages) {
            // Values are trimmed, so " Hindi " shows as "Hindi".
            String lang2 = lang.trim();
            RoundedTextView tv = new RoundedTextView(context, 25, color, 7, 2, 0.75f, RoundedTextView.ROUND_TYPE.STROKE.ordinal());
            tv.setBackgroundColor(color);
            tv.setIncludeFontPadding(false);
            tv.setTextColor(color);
            tv.setText(lang2);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, tagSpacing, 0);
            tv.setLayoutParams(params);
            viewHolder.filmGroupContainer.addView(tv);
        }
        // Certificates follow the languages in the same container.
        for (String cert : ((FilmMo) data).certificates) {
            String trimmedCert = cert.trim();
            RoundedTextView tv = new RoundedTextView(context, 25, color, 7, 2, 0.75f, RoundedTextView.ROUND_TYPE.STROKE.ordinal());
            tv.setBackgroundColor(color);
            tv.setIncludeFontPadding(false);
            tv.setTextColor(color);
            tv.setText(trimmedCert);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, tagSpacing, 0);
            tv.setLayoutParams(params);
            viewHolder.filmGroupContainer.addView(tv);
        }
        // Versions come last; all three lists are read without an emptiness check, so each must be
        // non-null.
        for (String version : ((FilmMo) data).versions) {
            String trimmedVersion = version.trim();
            RoundedTextView tv = new RoundedTextView(context, 25, color, 7, 2, 0.75f, RoundedTextView.ROUND_TYPE.STROKE.ordinal());
            tv.setBackgroundColor(color);
            tv.setIncludeFontPadding(false);
            tv.setTextColor(color);
            tv.setText(trimmedVersion);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, tagSpacing, 0);
            tv.setLayoutParams(params);
            viewHolder.filmGroupContainer.addView(tv);
        }

        // LinearLayout replaces params it does not accept with generated ones of its own, which
        // may not keep the margin set above, so the margin is set again on whatever params each
        // child now holds; the cast works because LinearLayout params extend MarginLayoutParams.
        for (int i = 0; i < viewHolder.filmGroupContainer.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams pp = (ViewGroup.MarginLayoutParams) viewHolder.filmGroupContainer.getChildAt(i).getLayoutParams();
            pp.setMargins(0, 0, tagSpacing, 0);
        }
        // Set on every bind, so the listener always refers to the item currently bound to this
        // row.
        viewHolder.itemView.setOnClickListener(new SearchFilmClickListener(this));
    }


    public static class ViewHolder extends CustomRecyclerViewHolder {
        public TextView filmName;
        public LinearLayout filmGroupContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            filmName = (TextView) itemView.findViewById(R.id.film_name);
            filmGroupContainer = (LinearLayout) findViewById(R.id.film_group_container);
        }
    }
}
