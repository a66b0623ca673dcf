/*
 * Custom LinearLayout that shows one upcoming film as a poster, a name and a release date; every
 * constructor inflates the same layout into this view, and setInfo fills it afterwards.
 */
package ticketnew.android.ui.film.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.ui.R;
import ticketnew.android.ui.film.dialog.ItemSpacingDecoration;
import ticketnew.android.utils.DisplayUtils;

public class ComingAwaitedFilm extends LinearLayout {
    private Context context;
    private TextView nameText;
    private TextView dateText;
    UrlImageView awaitedPoster;

    public ComingAwaitedFilm(Context context) {
        super(context);
        initView(context);
    }

    public ComingAwaitedFilm(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComingAwaitedFilm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated layout to this view, so the returned view is
        // this view itself, and lookups through it or through findViewById reach the same
        // children.
        View view = inflater.inflate(R.layout.fragment_awaited_movie, this);
        nameText = (TextView) view.findViewById(R.id.coming_film_name);
        dateText = (TextView) view.findViewById(R.id.coming_film_date);
        awaitedPoster = (UrlImageView)findViewById(R.id.awaited_poster);
        // Four posters fit across the screen with three spacing gaps between them; for a
        // 1080-pixel screen and a spacing of 12, the width is (1080 - 36) / 4 = 261.
        int itemWidth = (DisplayUtils.getScreenWidth() - ItemSpacingDecoration.SPACING * 3) / 4;
        // Height is width times 1.41, truncated, so a 261-pixel width gives 368.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(itemWidth,(int)(itemWidth*1.41f));
        awaitedPoster.setLayoutParams(params);
    }

    public void setInfo(String name , String releaseDate , String poster){
        nameText.setText(name) ;
        dateText.setText(releaseDate);
        awaitedPoster.setUrl(poster);

    }

}
