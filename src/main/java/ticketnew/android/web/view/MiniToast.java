/*
 * Shows a short custom Toast built from the h5_toast layout, with an optional icon and one line of
 * text. showMiniToast centres it with no offset by delegating to showMiniToastAt, which takes an
 * explicit gravity and offsets.
 */
package ticketnew.android.web.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ticketnew.android.ui.R;

public class MiniToast {
    public static void showMiniToast(Context context, int iconResId, String text, int duration) {
        showMiniToastAt(context, iconResId, text, Gravity.CENTER, 0, 0, duration);
    }

    public static void showMiniToastAt(Context context, int iconResId, String text, int gravity, int xOffset, int yOffset, int duration) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.h5_toast, null);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.mini_toast_icon);
        // An iconResId of 0 means no icon, so the image view is set to GONE and takes no space
        // rather than staying empty.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) contentView.findViewById(R.id.mini_toast_text);
        textView.setText(text);
        // Alpha 192 of 255 leaves the background about 75% opaque, and the layout root must have a
        // background or this throws.
        contentView.getBackground().setAlpha(192);
        Toast toast = new Toast(context);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.setView(contentView);
        toast.show();
    }
}
