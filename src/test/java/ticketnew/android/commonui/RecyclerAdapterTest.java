/*
 * Checks that CustomRecyclerAdapter keeps items in order, inserts at an index, finds items by
 * class or instance and removes them by class. It also checks that the adapter binds raw
 * RecyclerExtDataItem rows to the right holder and routes their events to the listener. There are
 * two holder types: one nested inside the item class, and one top-level class named after the
 * item. A fresh ListHost comes from setUp, and host.layout() is called after each change so the
 * children exist.
 */
package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.component.listitem.item.AliLogoItem;
import ticketnew.android.commonui.component.listitem.item.CommonBlankItem;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerAdapterTest {

    /**
     * Rebuilt before every test, so each test starts with an empty adapter.
     */
    private CommonUiTestSupport.ListHost host;

    @Before
    public void setUp() throws Exception {
        host = new CommonUiTestSupport.ListHost();
    }

    @Test
    public void showsTwoKindsOfItemsAndFindsTheirIndex() {
        AliLogoItem logo = new AliLogoItem(null);
        host.adapter.addItem(new CommonBlankItem(20));
        host.adapter.addItem(logo);
        host.adapter.addItem(1, new CommonBlankItem(40));
        host.layout();

        assertEquals(3, host.recyclerView.getChildCount());
        assertEquals(40, host.recyclerView.getChildAt(1).getHeight());
        assertTrue(host.recyclerView.getChildViewHolder(host.recyclerView.getChildAt(0)) instanceof CommonBlankItem.ViewHolder);
        // The logo item must hold the very holder that the RecyclerView bound to its row.
        assertSame(host.recyclerView.getChildViewHolder(host.recyclerView.getChildAt(2)), logo.getViewHolder());
        assertEquals(2, host.adapter.indexOfItem(AliLogoItem.class));
        assertEquals(2, host.adapter.indexOfItem(logo));

        host.adapter.removeItem(CommonBlankItem.class);
        assertEquals(0, host.adapter.indexOfItem(AliLogoItem.class));
        assertEquals(-1, host.adapter.indexOfItem(CommonBlankItem.class));
        assertEquals(1, host.adapter.getItemCount());
    }

    @Test
    public void findsHoldersOfItemsThatNameNoHolderTypeAndPassesEvents() {
        final List<String> events = new ArrayList<>();
        RecyclerExtDataItem.OnItemEventListener<String> listener = new RecyclerExtDataItem.OnItemEventListener<String>() {
            @Override
            public boolean onEvent(int eventId, String data, Object extra) {
                events.add(eventId + ":" + data + ":" + extra);
                return true;
            }
        };
        NestedHolderItem nested = new NestedHolderItem("nested", listener);
        NamedItem named = new NamedItem("named", listener);
        host.adapter.addItems(nested);
        host.adapter.addItems(named);
        host.layout();

        assertEquals("nested", ((TextView) host.recyclerView.getChildAt(0)).getText().toString());
        assertEquals("named", ((TextView) host.recyclerView.getChildAt(1)).getText().toString());
        host.recyclerView.getChildAt(0).performClick();
        assertTrue(named.onEvent(7));
        assertEquals("[5:nested:extra, 7:named:null]", events.toString());

        // Clearing and laying out again recycles the rows, after which the item must no longer
        // hold a view holder.
        host.adapter.clearItems();
        host.layout();
        assertNull(named.getViewHolder());
    }

    /** A raw item with a nested ViewHolder, as most rows of the app are written. */
    public static class NestedHolderItem extends RecyclerExtDataItem {
        public NestedHolderItem(String data, OnItemEventListener listener) {
            super(data, listener);
        }

        @Override
        public View getView(View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            ((ViewHolder) holder).text.setText((String) data);
            // The click listener is set again on every bind, so a recycled row always reports for
            // the item now bound to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent(5, "extra");
                }
            });
        }

        public static class ViewHolder extends CustomRecyclerViewHolder {
            final TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView;
            }
        }
    }

    /** A raw item whose holder is the class named after it, NamedItemViewHolder. */
    public static class NamedItem extends NestedHolderItem {
        public NamedItem(String data, OnItemEventListener listener) {
            super(data, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            ((NamedItemViewHolder) holder).text.setText((String) data);
        }
    }
}
