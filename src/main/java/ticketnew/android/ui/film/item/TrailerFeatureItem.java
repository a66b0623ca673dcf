/*
 * Custom LinearLayout showing one trailer as a poster with a film name and language; each
 * constructor inflates the same layout into this view, and setInfo fills it, loading the poster
 * through Picasso.
 */
package ticketnew.android.ui.film.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.ui.R;

public class TrailerFeatureItem  extends LinearLayout {


    private Context context;
    private TextView nameText;
    private  TextView languageText ;
    private UrlImageView poster  ;

    public TrailerFeatureItem(Context context) {
        super(context);
        initView(context);
    }

    public TrailerFeatureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrailerFeatureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
           View view = inflater.inflate(R.layout.item_trailer_item, this);
         nameText = (TextView) view.findViewById(R.id.trailer_name);
          languageText = (TextView) view.findViewById(R.id.trailer_language);
           poster  = (UrlImageView) view.findViewById(R.id.trailer_poster);

    }


    public void setInfo(String filmname , String language ,String posterPath) {
        // An empty name hides the text view with GONE; a later call with a name sets the text but
        // leaves the visibility as it was.
        if (!TextUtils.isEmpty(filmname)) {
            nameText.setText(filmname);
        } else {
            nameText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(language))
            languageText.setText(language);
        else
            languageText.setVisibility(GONE);
        // Picasso shows the placeholder until loading finishes, and fit waits for the view's
        // measured size before scaling and center-cropping the image to it.
        Picasso.with(context).load(posterPath).placeholder(R.drawable.img_placeholder).fit().centerCrop().into(poster);
    }
}
