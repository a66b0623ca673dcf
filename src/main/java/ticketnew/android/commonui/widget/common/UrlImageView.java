/*
 * Shows a placeholder image, then loads a remote image into itself with Picasso. When the scale
 * type is MATRIX and the width is fixed in the layout params, it rescales the drawable through its
 * own matrix. setUrl does its work in a posted Runnable: it resolves the address through
 * ImageUrls, skips a reload of the address already loaded, and records the address only after a
 * successful load. Each path here that changes the drawable or the layout params ends in
 * updateScaleMatrix, so the matrix follows the current image and size.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ticketnew.android.commonui.R;
import ticketnew.android.utils.ImageUrls;

public class UrlImageView extends ImageView {
    int placeholderResId;
    String url;

    /**
     * The shorter constructors delegate to the three-argument one. With null attrs
     * placeholderResId stays 0, and Picasso then gets no placeholder or error image.
     */
    public UrlImageView(Context context) {
        this(context, null);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UrlImageView);
            placeholderResId = a.getResourceId(R.styleable.UrlImageView_placeholder,
                    R.drawable.img_placeholder);
            a.recycle();
        }
        setImageResource(placeholderResId);
        updateScaleMatrix();
    }

    public void setUrl(final String newUrl) {
        post(new Runnable() {
            @Override
            public void run() {
                final String imageUrl = ImageUrls.getImageUrl(UrlImageView.this, newUrl);
                // url holds only a successfully loaded address, so after a failure the same
                // address is requested again.
                if (TextUtils.equals(url, imageUrl))
                    return;

                if (TextUtils.isEmpty(imageUrl)) {
                    setImageResource(placeholderResId);
                    updateScaleMatrix();
                    url = null;
                } else {
                    url = null;
                }

                RequestCreator request = Picasso.with(getContext()).load(imageUrl);
                if (placeholderResId != 0)
                    request.placeholder(placeholderResId).error(placeholderResId);
                request.into(UrlImageView.this, new Callback() {
                            @Override
                            public void onSuccess() {
                                url = imageUrl;
                                updateScaleMatrix();
                            }

                            @Override
                            public void onError() {
                                setImageResource(placeholderResId);
                                updateScaleMatrix();
                                url = null;
                            }
                        });
            }
        });
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        updateScaleMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateScaleMatrix();
    }

    /**
     * Scales so the image fills the view's height or width and crops the rest, comparing aspect
     * ratios by cross-multiplying. A 200x100 image in a 100x100 view gives 20000 > 10000, so scale
     * = 100/100 = 1 and dx = (100 - 200) * 0.5 = -50, which centres it with 50 px cut on each
     * side. A 100x200 image gives 10000 > 20000 false, so scale = 1 with no shift, keeping the top
     * and cutting the bottom.
     */
    final void updateScaleMatrix() {
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null)
            return;

        int imgWidth = getDrawable().getIntrinsicWidth();
        int imgHeight = getDrawable().getIntrinsicHeight();

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only a fixed pixel width is usable as a target size.
        if (lp == null || ViewGroup.LayoutParams.WRAP_CONTENT == lp.width || ViewGroup.LayoutParams.MATCH_PARENT == lp.width)
            return;

        int width = lp.width;
        int height = lp.height;

        float scale;
        float dx = 0, dy = 0;

        if (imgWidth * height > width * imgHeight) {
            // image too wide, need to scroll image to center
            scale = (float) height / (float) imgHeight;
            dx = (width - scale * imgWidth) * 0.5f;
        } else {
            // image too tall, need to scroll image to top
            scale = (float) width / (float) imgWidth;
        }

        Matrix imageMatrix = new Matrix();
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }
}
