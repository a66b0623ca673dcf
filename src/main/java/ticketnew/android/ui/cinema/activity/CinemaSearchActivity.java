/*
 * Searches a cinema list passed in by the caller as the user types, and opens the picked cinema's
 * web booking page. SearchTextWatcher starts a CinemaFilterTask on each text change and
 * SearchResultListener hands its result to initWithSearchResult, which switches between a blank
 * screen, a no-match message and the result list. Tapping an openable result stores it in
 * theatreMo, which finish returns to the caller. Scrolling or clearing the text hides the
 * keyboard.
 */
package ticketnew.android.ui.cinema.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.DividerItemDecoration;
import ticketnew.android.domain.SearchData;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.item.CinemaNoWarningItem;
import ticketnew.android.utils.EmptyUtils;

// 电影院搜索
public class CinemaSearchActivity extends BaseCoordinatorActivity implements RecyclerExtDataItem.OnItemEventListener<TheatreMo> {
    private RecyclerView cinemaListview;
    private View noResult;
    /**
     * Package-visible so the separate listener classes can reach these views and the adapter.
     */
    EditText searchEditText;
    TextView searchClearBtn;
    CustomRecyclerAdapter itemAdapter;
    /**
     * The full list to search; not empty once initContentView has passed its checks.
     */
    ArrayList<TheatreMo> cinemaList;
    /**
     * System touch slop in pixels; SearchScrollListener hides the keyboard only for scroll steps
     * larger than this.
     */
    int touchSlop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initContentView(View view) {

        // A missing extra, wrong type or absent SearchData closes the screen, as does an empty
        // list, since there would be nothing to search.
        try {
            cinemaList = (ArrayList<TheatreMo>) ((SearchData) getIntent().getSerializableExtra("cinema_search_list")).searchData;
        } catch (Exception e) {
            super.finish();
            return;
        }

        if (EmptyUtils.isEmpty(cinemaList)) {
            super.finish();
            return;
        }

        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        cinemaListview = (RecyclerView) view.findViewById(R.id.region_list);
        // Scrolling the results hides the keyboard.
        cinemaListview.addOnScrollListener(new SearchScrollListener(this));
        cinemaListview.setBackgroundColor(Color.WHITE);
        cinemaListview.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        itemDecoration.setLinePaddingRight(0);
        cinemaListview.addItemDecoration(itemDecoration);

        noResult = findViewById(R.id.search_no_result);
        ((TextView) findViewById(R.id.empty_msg)).setText(R.string.cinema_search_no_matct_cinema);

        itemAdapter = new CustomRecyclerAdapter(this);
        cinemaListview.setAdapter(itemAdapter);

        titlebar.setTitle(getString(R.string.search_theatre_titile));
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new SearchBackListener(this));
        //添加搜索框监听
        searchEditText = (EditText) findViewById(R.id.common_search_edit_text);
        searchEditText.setHint(R.string.search_theatre);
        searchClearBtn = (TextView) findViewById(R.id.common_search_edit_text_clear);
        initSearchText();
    }

    private void initSearchText() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchClearBtn.setOnClickListener(new ClearTextListener(this));
    }

    /**
     * Decides from the text currently in the box, not from the keyword the task ran with. Empty
     * text hides both the list and the no-match view; text with a null or empty result shows the
     * no-match view; otherwise the adapter is refilled with one CinemaNoWarningItem per cinema.
     * Only this last branch touches the adapter.
     */
    final void initWithSearchResult(List<TheatreMo> searchedCinemaList) {

        String keywordsFiltered = searchEditText.getText().toString().trim();

        if (TextUtils.isEmpty(keywordsFiltered)) { // 未输入关键字，什么都不显示
            cinemaListview.setVisibility(View.GONE);
            noResult.setVisibility(View.GONE);
        } else if (EmptyUtils.isEmpty(searchedCinemaList)) {
            cinemaListview.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
        } else { // 搜索到了
            cinemaListview.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.GONE);
            itemAdapter.clearItems();
            for (TheatreMo cinema : searchedCinemaList) {
                CinemaNoWarningItem item = new CinemaNoWarningItem(cinema, this);
                itemAdapter.addItems(item);
            }
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cinema the user last opened; set only for cinemas without an error description.
     */
    private TheatreMo theatreMo;

    /**
     * Cinemas with an ErrDesc cannot be opened and show their message instead. Every event returns
     * false.
     */
    @Override
    public boolean onEvent(int eventId, TheatreMo data, Object Args) {
        // 3: item clicked
        if (eventId == 3) {
            if (TextUtils.isEmpty(data.ErrDesc)) {
                theatreMo = data;
                cinemaH5Page(data.id);
            } else {
                showToast(data.ErrDesc, LENGTH_LONG);
            }
        }
        return false;
    }

    /**
     * Example URL: partnerAppsUrl + "select-movie.html?appid=A&theme=teal&regionid=R&cinemaid=C".
     * It needs the user's region to be set.
     */
    public void cinemaH5Page(String cinemaId) {
        String regionId = RegionService.getInstance().getUserRegion().id;
        String url = CsbConfig.partnerAppsUrl()
                + "select-movie.html?appid=" + CsbConfig.appId() +
                "&theme=teal&regionid=" + regionId + "&cinemaid=" + cinemaId;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The built URL is passed under "url" to the openUrlAction route.
        Navigator.launch(this, NavigationUrls.openUrlAction, bundle);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    final void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The title bar back button ends here too; when a cinema was opened it is returned under
     * "KEY_CINEMA_DATE" with RESULT_OK, otherwise no result is set.
     */
    @Override
    public void finish() {
        if (theatreMo != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CINEMA_DATE", theatreMo);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String event, View view) {

    }
}
