/*
 * Passes non-empty text to Navigator.navigate with the application context. Null or empty text is
 * ignored.
 */
package ticketnew.android.ui.film.Utils;

import android.text.TextUtils;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.infrastructure.app.AppInfo;

public class TextCopyUtil {
    public static void copyText(String copyText){
        if (!TextUtils.isEmpty(copyText)) {
            Navigator.navigate(AppInfo.getInstance().getApplication(), copyText);
        }
    }
}
