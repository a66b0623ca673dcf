/*
 * Shows a fixed About Us list: a header, then feedback, support, careers, advertising, organiser
 * and business alliance sections separated by blank rows, all added once to a
 * CustomRecyclerAdapter when the content view is set up. Each section item gets this activity as
 * its event listener. onEvent turns a code 13 event into an email compose intent and a code 14
 * event into a phone dialer intent, using the event data as the address or number. Pull to refresh
 * is switched off, and nothing here reloads the list.
 */
package ticketnew.android.ui.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.component.listitem.item.CommonBlankItem;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.TNSwipeRefreshLayout;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.item.AboutUsHeadItem;
import ticketnew.android.ui.profile.item.AboutUsItem;
import ticketnew.android.utils.LogUtils;

public class AboutUsActivity extends BaseCoordinatorActivity implements RecyclerExtDataItem.OnItemEventListener
{
    private static final String TAG = AboutUsActivity.class.getSimpleName();
    private TNSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CustomRecyclerAdapter recyclerAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected void initContentView(View rootView)
    {
        titlebar.setTitle(R.string.setting_title_about);
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new AboutUsBackClickListener(this));

        swipeRefreshLayout = (TNSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // The swipe layout comes with the shared list layout; disabling it stops pull-to-refresh
        // on content that does not change.
        swipeRefreshLayout.setEnabled(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerAdapter = new CustomRecyclerAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // initData adds items to recyclerAdapter, so it must run after the adapter is created and
        // attached.
        initData();
    }

    private void initData()
    {
        recyclerAdapter.addItem(new AboutUsHeadItem(null));
        // The feedback detail resource goes through Html.fromHtml, so markup in it is shown as
        // styled text instead of raw tags.
        recyclerAdapter.addItem(new AboutUsItem(new AboutUsItem.AboutUsData(getString(R.string.feed_back_title), Html.fromHtml(getString(R.string.feed_back_detail)), null), this));
        // Blank items only space the sections apart and are given a null listener.
        recyclerAdapter.addItem(new CommonBlankItem(null));
        // Sections differ in how many trailing strings follow the title and detail; this one
        // passes a support mail and three phone resources.
        recyclerAdapter.addItem(new AboutUsItem(new AboutUsItem.AboutUsData(getString(R.string.support_service_title), getString(R.string.support_time_detail), getString(R.string.support_mail), getString(R.string.support_tel_1), getString(R.string.support_tel_2), getString(R.string.support_tel_3)), this));
        recyclerAdapter.addItem(new CommonBlankItem(null));
        recyclerAdapter.addItem(new AboutUsItem(new AboutUsItem.AboutUsData(getString(R.string.career_opportunities_title), null, getString(R.string.jobs_mail)), this));
        recyclerAdapter.addItem(new CommonBlankItem(null));
        recyclerAdapter.addItem(new AboutUsItem(new AboutUsItem.AboutUsData(getString(R.string.advertise_title), null, getString(R.string.advertise_mail)), this));
        recyclerAdapter.addItem(new CommonBlankItem(null));
        recyclerAdapter.addItem(new AboutUsItem(new AboutUsItem.AboutUsData(getString(R.string.organisers_title), null, getString(R.string.sell_mail), getString(R.string.sell_tel)), this));
        recyclerAdapter.addItem(new CommonBlankItem(null));
        recyclerAdapter.addItem(new AboutUsItem(new AboutUsItem.AboutUsData(getString(R.string.business_alliance_title), getString(R.string.business_alliance_detail), getString(R.string.sell_mail), getString(R.string.sell_tel)), this));
    }

    @Override
    public boolean onEvent(int code, Object sender, Object data)
    {
        // Event data must be a String for both handled codes; the casts below throw a
        // ClassCastException for any other type.
        switch (code)
        {
            case 13: {
                try
                {
                    Intent emailIntent = new Intent();
                    // ACTION_SENDTO with a mailto: URI targets email apps only; the address is
                    // prefixed as is, with no encoding.
                    emailIntent.setAction(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:" + (String) data));
                    startActivity(emailIntent);
                }
                catch (ActivityNotFoundException ac)
                {
                    // When no app can handle the intent, the error is only logged and the user
                    // sees no message.
                    LogUtils.logError(TAG, ac.toString());
                }
            }
            break;
            case 14: {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                try
                {
                    intent.setData(Uri.parse("tel:" + (String) data));
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ac)
                {
                    LogUtils.logError(TAG, ac.toString());
                }
            }
            break;
            default:break;
        }
        // Returns false for every code, including the two it handles.
        return false;
    }

    @Override
    public boolean isThisActivityHaveNoFragment()
    {
        return true;
    }

    @Override
    public void onEventListener(String s, View view)
    {

    }
}
