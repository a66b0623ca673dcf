/*
 * Checks the common widgets one at a time: the list divider, the tooltip, the alphabet side bar,
 * the icon-font text view, the warning tips view and the banner layout. Each test runs on a fresh
 * ListHost built in setUp. List cases add items to its adapter and call layout before reading
 * children. Views that need no list are created on the host activity or added to its container.
 * Timed behaviour is driven by idling the main looper.
 */
package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.component.listitem.item.CommonBlankItem;
import ticketnew.android.commonui.widget.common.DividerItemDecoration;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.commonui.widget.common.QuickAlphabeticBar;
import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.commonui.widget.common.WarningTipsView;
import ticketnew.android.commonui.widget.tooltip.TNTooltip;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonWidgetTest {

    /**
     * Rebuilt before every test, so no adapter items or decorations carry over between tests.
     */
    private CommonUiTestSupport.ListHost host;

    @Before
    public void setUp() throws Exception {
        host = new CommonUiTestSupport.ListHost();
    }

    @Test
    public void dividerLeavesNoLineUnderRowsMarkedNotToDraw() {
        DividerItemDecoration divider = new DividerItemDecoration(host.activity);
        host.recyclerView.addItemDecoration(divider);
        host.adapter.addItems(new CommonBlankItem(10), new CommonBlankItem(10), new CommonBlankItem(10));
        divider.setNeedNotDraw(-1);
        divider.setNeedNotDraw(1);
        host.layout();

        View first = host.recyclerView.getChildAt(0);
        View second = host.recyclerView.getChildAt(1);
        assertTrue(second.getTop() > first.getBottom());
        assertEquals(second.getBottom(), host.recyclerView.getChildAt(2).getTop());
    }

    @Test
    public void tooltipShowsOverItsAnchorUntilDismissed() {
        TextView anchor = new TextView(host.activity);
        host.activity.container.addView(anchor);
        final List<TNTooltip> dismissed = new ArrayList<>();
        TNTooltip tooltip = new TNTooltip(host.activity).anchorView(anchor).text("Tap to add to favorites")
                .onDismissListener(new TNTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(TNTooltip tnTooltip) {
                        dismissed.add(tnTooltip);
                    }
                });
        tooltip.show();
        // Runs queued main-thread tasks that fall due within the next 300 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(tooltip.isShowing());

        tooltip.dismiss();
        assertFalse(tooltip.isShowing());
        assertEquals(1, dismissed.size());
    }

    @Test
    public void alphabetBarReportsTheRegionListsGroupNames() {
        QuickAlphabeticBar bar = new QuickAlphabeticBar(host.activity);
        bar.setAlphabetic(new String[]{host.activity.getString(R.string.iconf_pop_city), "A"});
        bar.setHeight(200);
        final List<String> letters = new ArrayList<>();
        bar.setOnLetterTouchedListener(new QuickAlphabeticBar.LetterTouchedListener() {
            @Override
            public void onLetterTouched(int position, String letter) {
                letters.add(letter);
            }
        });
        long now = SystemClock.uptimeMillis();
        // Down and move share one timestamp; only the y coordinate differs between the two events.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 150, 0));
        assertEquals("[Popular city, A]", letters.toString());
    }

    @Test
    public void iconFontTipsAndImagesShowFromTheirResources() {
        IconfontTextView icon = new IconfontTextView(host.activity);
        host.activity.container.addView(icon);
        assertNotNull(icon.getPaint().getTypeface());
        assertNotSame(Typeface.DEFAULT, icon.getPaint().getTypeface());

        WarningTipsView tips = new WarningTipsView(host.activity);
        tips.setText("Parking closed", null);
        TextView text = tips.findViewById(R.id.tips_text);
        assertEquals("Parking closed", text.getText().toString());

        View page = LayoutInflater.from(host.activity).inflate(R.layout.view_common_banner, null);
        assertNotNull(((UrlImageView) page.findViewById(R.id.image)).getDrawable());
    }
}
