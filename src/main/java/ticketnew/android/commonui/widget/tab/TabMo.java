/*
 * Holds one tab's label, action key and badge id, the Fragment class and arguments for its page,
 * and its normal and selected images. The first constructor decodes two drawable resources and
 * tints the selected one with a colour. The others resolve the skin keys as drawable names at
 * runtime. The bitmaps are decoded once, at construction, and are then read by TabButton.
 */
package ticketnew.android.commonui.widget.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Tab标签
 */

public class TabMo {
    public String tabName;
    public String tabAction;

    public String skinNormalKey;
    public String skinSelectedKey;
    public String badgeId;

    public Bitmap tabBitmap;
    public Bitmap tabBitmapSelected;

    public Class<? extends Fragment> clz;
    public Bundle bundle;

    public String tabIcon;
    public String tabIconSelected;

    public TabMo(Context context, String tabAction, String tabName, int resID, int resIDSelected, String badgeId, Class<? extends Fragment> clz, Bundle bundle, int tintColor) {
        this.tabAction = tabAction;
        this.tabName = tabName;

        // The skin keys are left empty for tabs built from resource ids.
        skinNormalKey = "";
        skinSelectedKey = "";

        this.badgeId = badgeId;
        this.clz = clz;
        this.bundle = bundle;
        tabBitmap = BitmapFactory.decodeResource(context.getResources(), resID);
        Bitmap selectedSource = BitmapFactory.decodeResource(context.getResources(), resIDSelected);
        // Only the selected image is tinted; the normal image keeps its own colours.
        tabBitmapSelected = tintBitmap(selectedSource, tintColor);
    }


    public TabMo(Context context, String tabAction, String tabName, String skinNormalKey, String skinSelectedKey, String badgeId, Class<? extends Fragment> clz, Bundle bundle) {
        this.tabAction = tabAction;
        this.tabName = tabName;
        this.skinNormalKey = skinNormalKey;
        this.skinSelectedKey = skinSelectedKey;
        this.badgeId = badgeId;
        this.clz = clz;
        this.bundle = bundle;
        tabBitmap = getTabBitmap(skinNormalKey, context);
        tabBitmapSelected = getTabBitmap(skinSelectedKey, context);
    }

    public TabMo(Context context, String tabAction, String tabName, String skinNormalKey, String skinSelectedKey, String badgeId, Class<? extends Fragment> clz, Bundle bundle, String tabIcon, String tabIconSelected) {
        this.tabAction = tabAction;
        this.tabName = tabName;
        this.skinNormalKey = skinNormalKey;
        this.skinSelectedKey = skinSelectedKey;
        this.badgeId = badgeId;
        this.clz = clz;
        this.bundle = bundle;
        this.tabIcon = tabIcon;
        this.tabIconSelected = tabIconSelected;
        tabBitmap = getTabBitmap(skinNormalKey, context);
        tabBitmapSelected = getTabBitmap(skinSelectedKey, context);
    }


    /**
     * Looks up a drawable by its resource name in the app's package; an exception thrown while
     * resolving or decoding gives null, which TabButton shows as no image.
     */
    public static Bitmap getTabBitmap(String drawableName, Context context) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    //给pic上色
    private Bitmap tintBitmap(Bitmap inputBitmap, int tintColor) {
        // A new mutable bitmap of the same size, so the canvas can draw the tinted source into it.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each RGB channel by the tint's channel/255, then adds 1
        // to blue (add = 0x000001), and leaves alpha unchanged. E.g. a white pixel with tint
        // 0xFFFF5000 becomes R 255, G 80, B 1.
        ColorFilter filter = new LightingColorFilter(tintColor, 1);//颜色是你想渲染成的颜色
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(outputBitmap);
        // Drawing at 0,0 into a bitmap of the same size passes every pixel through the filter and
        // leaves the input bitmap unchanged.
        canvas.drawBitmap(inputBitmap, 0, 0, paint);
        return outputBitmap;
    }
}
