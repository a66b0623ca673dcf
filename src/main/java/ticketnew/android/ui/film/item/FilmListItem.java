/*
 * Recycler list row for one film. Binding loads the poster, writes the name, cast and languages,
 * and marks the will-watch button by the film's flag. It also rebuilds three containers of small
 * views for versions, certificates and tags, and each tag view carries its index and a
 * FilmTagClickListener that reports the tapped tag. The poster size is fixed when the holder is
 * created, and bindFilm derives the overlay size from it. bindFilm does not touch the release date
 * or the book button; FilmWillWatchItem extends it to set them.
 */
package ticketnew.android.ui.film.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.commonui.widget.common.MustWatchView;
import ticketnew.android.commonui.widget.common.RoundedTextView;
import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.film.dialog.ItemSpacingDecoration;
import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.EmptyUtils;

public class FilmListItem extends RecyclerExtDataItem {
    /**
     * Gray is used for both the chip text and its background color.
     */
    private int textColor = Color.GRAY;
    /**
     * Already in pixels, so chips apply it with COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    private int tagTextSize = (int) DisplayUtils.dpToPx(10.0F);
    private int tagMargin = (int) DisplayUtils.dpToPx(5.0F);
    /**
     * Used to create the chip and tag views and to resolve the border color while binding.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        bindFilm((ViewHolder) viewHolder);
    }

    public FilmListItem(FilmMo data, OnItemEventListener listener, Context context) {
        super(data, listener);
        this.context = context;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_film_list, null);
        return view;
    }

    public void bindFilm(ViewHolder viewHolder) {
        // These are the params the ViewHolder set, so their width and height are the fixed poster
        // size.
        ViewGroup.LayoutParams params = viewHolder.filmPoster.getLayoutParams();
        viewHolder.filmPoster.setUrl(((FilmMo) data).poster);
        ViewGroup.LayoutParams bgParams = viewHolder.filmPosterBg.getLayoutParams();
        bgParams.width = params.width;
        // The background overlay matches the poster width and is a fifth of its height, using
        // integer division: a 315-pixel poster gives 63.
        bgParams.height = params.height / 5;
        viewHolder.filmName.setText(((FilmMo) data).displayName);
        // Commas become " | ", so "A,B" shows as "A | B". When casts is empty, the text view is
        // cleared.
        if(!EmptyUtils.isEmpty(((FilmMo) data).casts)) {
            String castCrew = ((FilmMo) data).casts.replaceAll(",", " | ");
            viewHolder.filmCast.setText(castCrew);
        } else {
            viewHolder.filmCast.setText("");
        }
        // Both branches set a background, so a reused holder never keeps the previous film's
        // state.
        if (((FilmMo) data).willWatch)
            viewHolder.filmWillWatch.setBackgroundResource(R.drawable.rounded_button_selected);
        else
            viewHolder.filmWillWatch.setBackgroundResource(R.drawable.rounded_button);
        // Languages are joined with a slash, so a list of two shows as "first / second"; an empty
        // value clears the text.
        if(!EmptyUtils.isEmpty( ((FilmMo) data).languages))
            viewHolder.filmLanguage.setText(TextUtils.join(" / ",((FilmMo) data).languages));
        else
            viewHolder.filmLanguage.setText("");

        // The container is cleared on every bind and refilled only when versions is non-empty.
        // Certificates below follow the same rule.
        viewHolder.filmVersionContainer.removeAllViews();
        if(!EmptyUtils.isEmpty( ((FilmMo) data).versions)) {
            for (String version : ((FilmMo) data).versions) {
                // Each version gets its own stroked rounded chip; the border color comes from
                // resources, while the text and background use the gray field.
                RoundedTextView tv =
                        new RoundedTextView(context, 4, context.getResources().getColor(R.color.common_color56), 7, 2, 0.75f, RoundedTextView.ROUND_TYPE.STROKE.ordinal());
                tv.setBackgroundColor(textColor);
                tv.setIncludeFontPadding(false);
                tv.setTextColor(textColor);
                tv.setText(version);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 10 here is raw pixels, not dp, leaving a gap to the right of every chip.
                params1.setMargins(0, 0, 10, 0);
                tv.setLayoutParams(params1);
                viewHolder.filmVersionContainer.addView(tv);
            }
        }
        viewHolder.filmCertificateContainer.removeAllViews();
        if(!EmptyUtils.isEmpty( ((FilmMo) data).certificates)) {
            // Certificates are built exactly like versions, in their own container.
            for (String certificate : ((FilmMo) data).certificates) {

                RoundedTextView tv =
                        new RoundedTextView(context, 4, context.getResources().getColor(R.color.common_color56), 7, 2, 0.75f, RoundedTextView.ROUND_TYPE.STROKE.ordinal());
                tv.setBackgroundColor(textColor);
                tv.setIncludeFontPadding(false);
                tv.setTextColor(textColor);
                tv.setText(certificate);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(0, 0, 10, 0);
                tv.setLayoutParams(params1);
                viewHolder.filmCertificateContainer.addView(tv);
            }
        }

        // Cleared first so a reused holder does not keep the previous film's tag views.
        viewHolder.mustWatchContainer.removeAllViews();
        if ( !EmptyUtils.isEmpty(((FilmMo) data).tags )) {
            for (int i = 0; i < ((FilmMo) data).tags.size(); i++) {
                MustWatchView view = new MustWatchView(context) ;
                view.setInfo(((FilmMo) data).tags.get(i).name,((FilmMo) data).tags.get(i).content);
                // The index lets FilmTagClickListener look up this tag in the film's tag list on
                // tap.
                view.setTag(i);
                viewHolder.mustWatchContainer.addView(view);
                // A new listener is created per view, but each holds this item, not the index; the
                // index comes from the view tag.
                view.setOnClickListener(new FilmTagClickListener(this));
            }
        }


    }

    /**
     * Looks up the row's child views once per holder and fixes the poster size, so every bind
     * reuses the same size.
     */
    public static class ViewHolder extends CustomRecyclerViewHolder {
        public TextView filmName, filmLanguage, filmRlsDate;
        public TextView filmCast;
        public ImageView flimfav;
        public IconfontTextView filmWillWatch;
        public UrlImageView filmPoster;
        public TextView filmBookBtn;
        public View filmPosterBg;
        public LinearLayout filmVersionContainer;
        public LinearLayout filmCertificateContainer;
        public LinearLayout mustWatchContainer;
        public LinearLayout filmListItemContainer;
        public LinearLayout  filmCastContainer;
        Context context ;
        public ViewHolder(View itemView) {
            super(itemView);
            filmPoster = (UrlImageView) itemView.findViewById(R.id.film_poster);
            //设置图片宽高
            int itemWidth = (DisplayUtils.getScreenWidth() - ItemSpacingDecoration.SPACING * 3) / 4;
            // The poster is 1.21 times as tall as it is wide, truncated; a 261-pixel width gives
            // 315.
            int itemHeight = (int) (itemWidth * 1.21f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            filmPoster.setLayoutParams(params);
            filmPosterBg = itemView.findViewById(R.id.film_poster_bg);
            filmCast = (TextView) itemView.findViewById(R.id.film_cast);
            flimfav = (ImageView) itemView.findViewById(R.id.flim_fav);
            filmName = (TextView) itemView.findViewById(R.id.film_name);
            filmWillWatch = (IconfontTextView) itemView.findViewById(R.id.film_favourite);
            filmLanguage = (TextView) itemView.findViewById(R.id.film_language);
            filmBookBtn = (TextView) itemView.findViewById(R.id.film_book);
            filmRlsDate = (TextView) itemView.findViewById(R.id.film_release_date);
            filmVersionContainer = (LinearLayout) findViewById(R.id.film_version_container);
            filmCertificateContainer = (LinearLayout) findViewById(R.id.film_certificate_container);
            mustWatchContainer = (LinearLayout) findViewById(R.id.must_watch_container);
            filmListItemContainer = (LinearLayout) findViewById(R.id.film_list_container);
            context  = itemView.getContext()  ;
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The film list container is made to span the parent's width and wrap its content
            // height.
            filmListItemContainer.setLayoutParams(ps);
        }



    }
}
