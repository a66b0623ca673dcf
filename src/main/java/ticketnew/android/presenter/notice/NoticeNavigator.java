/*
 * Opens a theatre notice: a url wins and is navigated to directly, otherwise a description opens
 * the notice info page with the notice passed in a bundle.
 */
package ticketnew.android.presenter.notice;

import android.os.Bundle;
import android.text.TextUtils;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.cinema.TheatreNoticeMo;

public class NoticeNavigator {
    /**
     * A null notice, or one with neither url nor description, opens nothing.
     */
    public static void openNotice(TheatreNoticeMo notice) {
        if (notice != null) {
            if (!TextUtils.isEmpty(notice.url)) {
                Navigator.navigate(AppInfo.getInstance().getApplication(), notice.url);
            } else if (!TextUtils.isEmpty(notice.description)) {
                Bundle bundle = new Bundle();
                // Bundle key that carries the serialized notice to the info page.
                bundle.putSerializable("THEATRE_NOTICE_MO", notice);
                Navigator.launch(AppInfo.getInstance().getApplication(), NavigationUrls.noticeInfoUrl, bundle);
            }
        }
    }

    public static void openTheatreNotice(TheatreMo cinema) {
        // Only the cinema's notice is checked for null; the cinema itself must be non-null.
        if (cinema.notice != null) {
            openNotice(cinema.notice);
        }
    }
}
