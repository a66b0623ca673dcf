package ticketnew.android.ui.film.fragment;

import android.support.v4.view.ViewPager;

/**
 * Pager listener of the film home: a selected page is entered and the other tab is left. It is
 * added after the TabLayout's own listener, so the selected tab already follows the page.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final FilmListModeFragment fragment;

    TabPageChangeListener(final FilmListModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageEnter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
