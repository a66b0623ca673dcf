package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.CommonUiTestSupport.HostActivity;
import ticketnew.android.commonui.component.listitem.item.AliLogoItem;
import ticketnew.android.commonui.component.listitem.item.CommonBlankItem;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerAdapterTest {

    private HostActivity activity;
    private RecyclerView recyclerView;
    private CustomRecyclerAdapter adapter;

    @Before
    public void setUp() throws Exception {
        CommonUiTestSupport.initApp();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.container.addView(recyclerView, new ViewGroup.LayoutParams(480, 800));
        adapter = new CustomRecyclerAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    private void layout() {
        adapter.notifyDataSetChanged();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    @Test
    public void showsTwoKindsOfItemsAndFindsTheirIndex() {
        AliLogoItem logo = new AliLogoItem(null);
        adapter.addItem(new CommonBlankItem(20));
        adapter.addItem(logo);
        adapter.addItem(1, new CommonBlankItem(40));
        layout();

        assertEquals(3, recyclerView.getChildCount());
        assertEquals(40, recyclerView.getChildAt(1).getHeight());
        assertTrue(recyclerView.getChildViewHolder(recyclerView.getChildAt(0)) instanceof CommonBlankItem.ViewHolder);
        assertSame(recyclerView.getChildViewHolder(recyclerView.getChildAt(2)), logo.getViewHolder());
        assertEquals(2, adapter.indexOfItem(AliLogoItem.class));
        assertEquals(2, adapter.indexOfItem(logo));

        adapter.removeItem(CommonBlankItem.class);
        assertEquals(0, adapter.indexOfItem(AliLogoItem.class));
        assertEquals(-1, adapter.indexOfItem(CommonBlankItem.class));
        assertEquals(1, adapter.getItemCount());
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
        adapter.addItems(nested);
        adapter.addItems(named);
        layout();

        assertEquals("nested", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        assertEquals("named", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        recyclerView.getChildAt(0).performClick();
        assertTrue(named.onEvent(7));
        assertEquals("[5:nested:extra, 7:named:null]", events.toString());

        adapter.clearItems();
        layout();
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
    public static class NamedItem extends RecyclerExtDataItem {
        public NamedItem(String data, OnItemEventListener listener) {
            super(data, listener);
        }

        @Override
        public View getView(View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            ((NamedItemViewHolder) holder).text.setText((String) data);
        }
    }
}
