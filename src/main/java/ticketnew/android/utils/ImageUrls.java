/*
 * Builds image URLs sized to the view that will show them. Paths are appended to the base URL with
 * an x-oss-process query of resize parameters and a quality placeholder. The placeholder is then
 * filled by the shared processor.
 */
package ticketnew.android.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ticketnew.android.infrastructure.app.AppInfo;

public class ImageUrls {
    /**
     * Shared by all calls. buildProcessedUrl relies on it to replace the quality placeholder.
     */
    private static UrlProcessor processor = new ImageQualityProcessor();

    public interface UrlProcessor {
        String process(Context context, String imgUrl);
    }

    @NonNull
    private static Map<String, String> cache = new HashMap<>();

    @Nullable
    public static String getImageUrl(@Nullable View targetView, @Nullable String imgUrl) {
        if (targetView == null) {
            return null;
        }

        // An empty URL gives a fixed sample path in debuggable builds and null otherwise.
        if (TextUtils.isEmpty(imgUrl)) {
            if (AppInfo.getInstance().isDebuggable()) {
                imgUrl = "tn/movie/14862/1";
            } else {
                return null;
            }
        }

        // Full URLs, both http and https, are returned as given, without sizing or quality.
        if (imgUrl.startsWith("http")) {
            return imgUrl;
        }

        String resizeParams = getViewResizeParams(targetView);
        return buildProcessedUrl(targetView.getContext(), imgUrl, resizeParams);
    }

    @Nullable
    private static String buildProcessedUrl(@NonNull Context context,
                                            @NonNull String imgUrl, @Nullable String params) {
        String fullUrl = getBaseUrl() + imgUrl + (imgUrl.contains("?") ? "&" : "?")
                + "x-oss-process=image" + params + "_QUALITY_";
        return processor.process(context, fullUrl);
    }

    @NonNull
    private static String buildResizeParams(int resizeWidth, int resizeHeight) {
        // Caps each side at 4096 and scales the other side to keep the ratio, with integer
        // division. For example, 8192×1000 becomes w 4096 and h 500.
        if (resizeWidth > 4096) {
            resizeHeight = resizeHeight * 4096 / resizeWidth;
            resizeWidth = 4096;
        }
        if (resizeHeight > 4096) {
            resizeWidth = resizeWidth * 4096 / resizeHeight;
            resizeHeight = 4096;
        }
        return "/resize,m_mfit,h_" + resizeHeight + ",w_" + resizeWidth;
    }

    @Nullable
    private static String getViewResizeParams(@NonNull View targetView) {
        String params;
        int resizeWidth = targetView.getMeasuredWidth();
        int resizeHeight = targetView.getMeasuredHeight();

        // A view with no measured size yet gets no resize part, so the image is asked for at full
        // size.
        if (resizeWidth > 0 && resizeHeight > 0) {
            params = buildResizeParams(resizeWidth, resizeHeight);
        } else {
            // not measured yet: no resize parameters
            params = "";
        }
        return params;
    }

    @NonNull
    private static String getBaseUrl() {
        return "http://img.cdn.example/";
    }

}
