/*
 * Fills the quality placeholder in an image URL with a fixed quality of 80. The result is the same
 * whether or not Wi-Fi is connected.
 */
package ticketnew.android.utils;

import android.content.Context;
import android.support.annotation.NonNull;

final class ImageQualityProcessor implements ImageUrls.UrlProcessor {
    @Override
    public String process(Context context, @NonNull String fullUrl) {
        NetworkUtils.isWifiConnected();
        return fullUrl.replace("_QUALITY_", "/quality,q_80");
    }
}
