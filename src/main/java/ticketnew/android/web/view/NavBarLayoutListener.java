/*
 * Pads the nav bar's title layout so the title is centred when there is room. The left minimum
 * comes from the back and close buttons and the right minimum from the right icon. The listener
 * then picks symmetric or narrowed padding from the measured width of the title and subtitle text.
 */
package ticketnew.android.web.view;

import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.LogUtil;

class NavBarLayoutListener implements H5RelativeLayout.OnLayoutListener {
    final H5NavigationBar navBar;

    NavBarLayoutListener(H5NavigationBar bar) {
        navBar = bar;
    }

    @Override
    public void layoutTitle(int l, int t) {
        // Layout is skipped when any of the three views it measures is missing.
        if (navBar.closeButton == null || navBar.rightIcon == null ||
                navBar.backButton == null) {
            LogUtil.debugWithTag("H5NavigationBar",
                    "invalid layout elements!");
            return;
        }

        // 1.对齐大标题和options+返回按钮(作为左右边最小的充当padding)
        int leftPadding = BundleUtils.dpToPx(12) + navBar.backButton.getMeasuredWidth();
        // The left side totals 12dp plus the back button, 6dp plus the close button when it is
        // visible, and then 16dp.
        if (navBar.closeButton.getVisibility() == View.VISIBLE) {
            leftPadding += BundleUtils.dpToPx(6) + navBar.closeButton.getMeasuredWidth();
        }
        leftPadding += BundleUtils.dpToPx(16);
        int minCommonPadding = 0;
        if (navBar.rightIcon.getVisibility() == View.VISIBLE) {
            minCommonPadding += navBar.rightIcon.getMeasuredWidth();
        }
        minCommonPadding += BundleUtils.dpToPx(16);
        // maxPadding is the larger of the two minimums, and using it on both sides centres the
        // title.
        int maxPadding = leftPadding;
        if (maxPadding <= minCommonPadding) {
            maxPadding = minCommonPadding;
        }

        // 2.middle padding
        ViewGroup root = (ViewGroup) navBar.titleLayout.getParent();
        final int selfWidth = root.getWidth();
        // middle1 is the room left with symmetric padding, and middle2 is the room left with each
        // side at its own minimum.
        int middle1 = selfWidth - maxPadding - maxPadding;
        int middle2 = selfWidth - leftPadding - minCommonPadding;
        int titleW = (int) navBar.titleText.getPaint().measureText(
                navBar.titleText.getText().toString());
        if (navBar.subtitleText.getVisibility() == View.VISIBLE) {
            // A visible subtitle adds its text width plus a fixed 40dp.
            titleW += (int) navBar.subtitleText.getPaint().measureText(
                    navBar.subtitleText.getText().toString()) + BundleUtils.dpToPx(40);
        }

        // shrink the padding of the wider side when the title only fits without symmetric padding;
        // a title wider than middle2 keeps the minimal right padding
        if (titleW > middle1 && titleW <= middle2) {
            // Worked example: width 1000, left 150 and right 100 give maxPadding 150, middle1 700
            // and middle2 750. A 720 title narrows the right padding to 150 - 20 = 130, leaving
            // exactly 720.
            if (leftPadding < minCommonPadding) {
                maxPadding -= titleW - middle1;
            } else {
                minCommonPadding = maxPadding - (titleW - middle1);
            }
        } else if (titleW <= middle2) {
            // A title of at most middle1 gets maxPadding on both sides, for example 150 and 150
            // above.
            minCommonPadding = maxPadding;
        }

        LogUtil.infoWithTag("H5NavigationBar", "title padding left "
                + maxPadding + " right " + minCommonPadding);

        navBar.titleLayout.setPadding(maxPadding, 0, minCommonPadding, 0);
    }
}
