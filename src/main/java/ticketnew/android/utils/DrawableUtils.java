/*
 * Drawable helpers for backgrounds and progress-style drawables. clipDrawable walks a layer list
 * recursively. It turns each bitmap layer into a rounded shape painted with that bitmap, and wraps
 * only the progress layers in a clip that grows from the left. createRoundRectShape gives the
 * shape used for every bitmap.
 */
package ticketnew.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

public class DrawableUtils {
    public static final String tag = "ticketnew.android.utils.p";

    public static void setBackgroundCompat(@NonNull View container, @NonNull Drawable background) {
        // Off the main thread the call returns at once without setting anything.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // View.setBackground exists only from JELLY_BEAN on, so older systems use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            container.setBackgroundDrawable(background);
        } else {
            container.setBackground(background);
        }
    }

    public static Drawable clipDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            final int N = layers.getNumberOfLayers();
            final Drawable[] outDrawables = new Drawable[N];
            for (int i = 0; i < N; i++) {
                int id = layers.getId(i);
                // Only layers with the progress or secondaryProgress id are clipped, so the
                // background layer keeps its full size.
                outDrawables[i] = clipDrawable(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(outDrawables);
            // The new LayerDrawable is built from the drawables alone, so each layer's id is
            // copied over by index.
            for (int i = 0; i < N; i++) {
                newLayerDrawable.setId(i, layers.getId(i));
            }
            return newLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            Drawable pd = null;
            Bitmap p = ((BitmapDrawable) drawable).getBitmap();
            pd = new ShapeDrawable(createRoundRectShape());
            // The bitmap repeats across the width and stretches its edge pixels down the height.
            BitmapShader bs = new BitmapShader(p, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            ((ShapeDrawable) pd).getPaint().setShader(bs);
            // A left-gravity horizontal ClipDrawable shows the share of the width given by its
            // level, from 0 to 10000. For example, level 5000 shows the left half.
            return clip ? new ClipDrawable(pd, Gravity.LEFT, ClipDrawable.HORIZONTAL) : pd;
        }
        // Drawables that are neither layer lists nor bitmaps are returned unchanged.
        return drawable;
    }

    static Shape createRoundRectShape() {
        // Eight values give an x and y radius of 5 for each of the four corners. The null inner
        // shape makes the rectangle solid.
        float radii[] = {5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(radii, null, null);
    }
}
