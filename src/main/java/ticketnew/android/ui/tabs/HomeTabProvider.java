package ticketnew.android.ui.tabs;

import android.content.Context;

import ticketnew.android.commonui.widget.tab.TabMo;
import ticketnew.android.commonui.widget.tab.TabMoProvider;
import ticketnew.android.infrastructure.app.AppFlags;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.fragment.CinemaListFragment;
import ticketnew.android.ui.film.fragment.FilmListModeFragment;
import ticketnew.android.ui.profile.ProfileFragment;
import ticketnew.android.utils.PrefsCache;

/**
 * Tabs are appended in display order (film, optional cinema, profile), so each tab's index depends
 * on which tabs came before it.
 */
public class HomeTabProvider extends TabMoProvider {

    int tabColor;

    public HomeTabProvider(Context context) {
        // Read before any add call, because every TabMo built below takes this colour.
        tabColor = context.getResources().getColor(R.color.colorPrimary);
        addMovieTab(context);
        // A missing preference reads as 1, so the cinema tab stays hidden until a count of 2 or
        // more is stored.
        if (setTabCodes(1)) {
            addCinemaTab(context);
        }

        addProfileTab(context);
    }

    /**
     * Points the deep links' tab codes at the tabs that the stored theatre count gives, and tells
     * whether the cinema tab shows; countWhenNone stands for a count not stored. The application
     * sets them at its start too, since a link is read before the home screen builds its tabs;
     * until a config call has stored a count, it keeps the codes of the three tabs.
     */
    public static boolean setTabCodes(int countWhenNone) {
        int selectCount = PrefsCache.getInstance().getInt("KEY_THEATRE_COUNT", countWhenNone);
        // 影院不足两家时不加影院 tab，‘我的’ tab 下标改为 1; a cinema link opens the first tab
        AppFlags.codeOne = selectCount < 2 ? AppFlags.codeZero : "1";
        AppFlags.codeTwo = selectCount < 2 ? "1" : "2";
        return selectCount >= 2;
    }

    public void addMovieTab(Context context) {
        TabMo movie = new TabMo(context, "movie", context.getString(R.string.tab_title_film), R.drawable.film_normal, R.drawable.film_selected, null, FilmListModeFragment.class, null, tabColor);
        tabList.add(movie);
    }


    public void addCinemaTab(Context context) {
        TabMo cinema = new TabMo(context, "cinema", context.getResources().getString(R.string.tab_title_cinema),
                R.drawable.cinema_normal, R.drawable.cinema_selected, null, CinemaListFragment.class, null, tabColor);
        tabList.add(cinema);
    }

    public void addProfileTab(Context context) {
        TabMo profile = new TabMo(context, "profile", context.getString(R.string.tab_title_profile), R.drawable.mine_normal, R.drawable.mine_selected, null, ProfileFragment.class, null, tabColor);
        tabList.add(profile);
    }
}
