/*
 * Shows the region picker. Regions are fetched through RegionService and grouped into a popular
 * group plus one group per first character. They are laid out as header and region items, with a
 * matching side alphabet bar. Typing in the search box runs a background filter whose matches
 * replace the grouped list, and clearing the box rebuilds the groups. Choosing a region, by tap or
 * by matching the located name, stores it in RegionService and closes the screen; the first time
 * for this app version, it also opens the home page. finish refuses to close while the stored
 * region has neither an id nor a name.
 */
package ticketnew.android.ui.region;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.biz.region.RegionsResponse;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.common.QuickAlphabeticBar;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.region.RegionFilterMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.region.item.RegionGroupItem;
import ticketnew.android.ui.region.item.RegionItem;
import ticketnew.android.ui.region.item.RegionLocateItem;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.LogUtils;

/**
 * Description: 县城列表
 */
public class RegionListActivity extends BaseCoordinatorActivity implements RecyclerExtDataItem.OnItemEventListener<RegionMo>, OnHermesResponseListener {

    //热门城市
    private ArrayList<RegionMo> popRegionsList;
    //所有的城市
    ArrayList<RegionMo> allRegionsList;

    /**
     * regionListview, itemAdapter, searchEditText and searchClearBtn are package-visible because
     * the listener classes of this package use them.
     */
    RecyclerView regionListview;
    CustomRecyclerAdapter itemAdapter;
    private QuickAlphabeticBar quickAlphabeticBar;
    private View noResult;
    EditText searchEditText;
    TextView searchClearBtn;

    /**
     * Holds the result of the last located-name lookup in onEvent. It keeps its old value when
     * allRegionsList is empty.
     */
    private boolean isLocateMatched = false;

    /**
     * Created once and re-added on every fillRegionList call, so the same locate item survives
     * refills.
     */
    private RegionLocateItem regionLocateItem;

    private RegionService regionService;

    //scroll distance beyond which the soft input is hidden
    int touchSlop;

    //partner config
    private PartnerConfigResponse partnerConfigResponse = new PartnerConfigResponse();

    @Override
    protected void initContentView(View contentView) {
        // The value is scaled to screen density, and ScrollHideInputListener compares each scroll
        // step with it.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        //list view
        regionListview = (RecyclerView) contentView.findViewById(R.id.region_list);
        regionListview.setLayoutManager(new LinearLayoutManager(this));
        regionListview.addOnScrollListener(new ScrollHideInputListener(this));
        noResult = findViewById(R.id.search_no_result);
        itemAdapter = new CustomRecyclerAdapter(this);
        regionListview.setAdapter(itemAdapter);

        //init quick alphabeview
        quickAlphabeticBar = (QuickAlphabeticBar) findViewById(R.id.quick_alphabetic);
        // The bar gets 80% of the screen height minus 100 px; for example, 1920 px gives (1920 -
        // 100) * 0.8 = 1456.
        quickAlphabeticBar.setHeight((int) ((getResources().getDisplayMetrics().heightPixels - 100) * 0.8F));
        quickAlphabeticBar.setOnLetterTouchedListener(new LetterScrollListener(this));


        titlebar.setTitle(getString(R.string.region_list_title));
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new BackClickListener(this));

        searchEditText = (EditText) findViewById(R.id.common_search_edit_text);
        searchEditText.setHint(R.string.search_city);
        searchClearBtn = (TextView) findViewById(R.id.common_search_edit_text_clear);
        // The config is parsed here because updateRegionSelected later forwards it to the home
        // page.
        parseConfig();
        initSearchText();
        loadData();
    }

    private void parseConfig() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Replaces the default instance only when the intent carries extras.
            partnerConfigResponse = (PartnerConfigResponse) bundle.getSerializable("KEY_PARTNER_CONFIG");
        }
    }

    private void initSearchText() {
        //edittext监听
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        //clear监听
        searchClearBtn.setOnClickListener(new ClearSearchClickListener(this));
    }

    @Override
    public void onEventListener(String key, View view) {
        // Any item event reported through this callback reloads the regions from the service.
        loadData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initService();
    }

    private void initService() {
        regionService = RegionService.getInstance();
    }

    /**
     * Shows the loading state, then asks the service for regions; the answer arrives in onSuccess
     * or onFail.
     */
    private void loadData() {
        showState("LoadingState");
        regionService.queryRegions(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_list;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(HermesResponse hermesResponse) {
        RegionsResponse regionsResponse = (RegionsResponse) hermesResponse.response;
        if (regionsResponse == null) {
            LogUtils.logError("RegionListActivity", "response == null");
            showState("ExceptionState");
            return;
        }
        popRegionsList = regionsResponse.hots;
        allRegionsList = regionsResponse.all;
        
        // In this case the list is never built, and updateRegionSelected closes the screen
        // straight away.
        if (allRegionsList.size() == 1){
            //只有一个城市时无需选择，直接选中
            updateRegionSelected(allRegionsList.get(0));
        } else {
            fillRegionList();
            showState("CoreState");
        }
    }

    public void fillRegionList() {
        // Rebuilds from scratch. Adapter order is the location header, then the locate item, then
        // each group header followed by its regions; alphabeticArray gets one label per header in
        // the same order.
        itemAdapter.clearItems();
        ArrayList<String> alphabeticArray = new ArrayList<>();
        ArrayList<RegionFilterMo> regionFilterList = getRegionFilterList(popRegionsList, allRegionsList);
        // The first bar label is the location icon string, paired with the location header added
        // next.
        alphabeticArray.add(getResources().getString(R.string.iconf_position));
        RegionGroupItem groupHeaderItem = new RegionGroupItem("Detect My Location");
        itemAdapter.addItems(groupHeaderItem);

        if (regionLocateItem == null) {
            regionLocateItem = new RegionLocateItem(this);
        }
        itemAdapter.addItem(regionLocateItem);

        for (int i =0; i < regionFilterList.size();i++) {
            RegionFilterMo regionFilterMo = regionFilterList.get(i);
            RegionGroupItem groupItem = new RegionGroupItem(regionFilterMo.filterName);
            itemAdapter.addItems(groupItem);
            // The popular group shows an icon on the bar instead of its name.
            if(regionFilterMo.filterName.equals("Popular city")) {
                alphabeticArray.add(getString(R.string.iconf_pop_city));
            } else {
                alphabeticArray.add(regionFilterMo.filterName);
            }

            for (int j = 0; j < regionFilterMo.regions.size(); j++){
                RegionMo regionMo = regionFilterMo.regions.get(j);
                RegionItem item = new RegionItem(regionMo, this);

                itemAdapter.addItems(item);
            }
        }

        itemAdapter.notifyDataSetChanged();

        quickAlphabeticBar.setVisibility(View.VISIBLE);
        quickAlphabeticBar.setAlphabetic(alphabeticArray.toArray(new String[0]));
    }

    /**
     * Builds the popular-city group followed by all cities grouped by their first letter.
     */
    public ArrayList<RegionFilterMo> getRegionFilterList(List<RegionMo> cityTops, List<RegionMo> allCities) {
        ArrayList<RegionFilterMo> regionFilterList = new ArrayList<RegionFilterMo>();
        // The popular group is added first, and only when hots is non-empty.
        if (!EmptyUtils.isEmpty(cityTops)) {
            RegionFilterMo regionTopFilterObj = new RegionFilterMo();
            regionTopFilterObj.filterName = "Popular city";
            regionTopFilterObj.regions = cityTops;
            regionFilterList.add(regionTopFilterObj);
        }

        // LinkedHashMap keeps groups in the order in which each initial first appears in
        // allCities, not sorted. For example, Agra, Bhopal, Ahmedabad gives A: Agra, Ahmedabad,
        // then B: Bhopal.
        Map<String, ArrayList<RegionMo>> regionList = new LinkedHashMap<String, ArrayList<RegionMo>>();
        for (int i = 0;i < allCities.size();i++) {
            RegionMo regionMo = allCities.get(i);
            // The initial is the exact first character, so upper-case and lower-case names land in
            // separate groups.
            String initial = String.valueOf(regionMo.name.charAt(0));
            ArrayList<RegionMo> tempList = regionList.get(initial);
            if (tempList == null) {
                tempList = new ArrayList<RegionMo>();
            }
            tempList.add(regionMo);
            regionList.put(initial, tempList);
        }

        Set<Map.Entry<String, ArrayList<RegionMo>>> entrys = regionList.entrySet();
        Iterator<Map.Entry<String, ArrayList<RegionMo>>> iterator = entrys.iterator();
        Map.Entry<String, ArrayList<RegionMo>> mapItem = null;
        while (iterator.hasNext()) {
            mapItem = iterator.next();
            RegionFilterMo regionFilterObj = new RegionFilterMo();
            regionFilterObj.filterName = mapItem.getKey();
            regionFilterObj.regions = mapItem.getValue();
            regionFilterList.add(regionFilterObj);
        }

        return regionFilterList;
    }

    @Override
    public void onFail(int ret, String msg) {
        // Code 1 is shown as the net error state; every other code as the exception state.
        if (1 == ret) {
            showState("NetErrorState");
        } else {
            showState("ExceptionState");
        }
    }

    @Override
    public boolean onEvent(int event, RegionMo region, Object ext) {

        // Event 0 selects the tapped region directly. Event 1 looks the given name up in
        // allRegionsList and selects the first region with an equal name.
        if (event == 0) {
            updateRegionSelected(region);
        } else if (event == 1) {
            for (int i=0; i < allRegionsList.size(); i++) {
                if (TextUtils.equals(region.name, allRegionsList.get(i).name)) {
                    RegionMo regionMo = allRegionsList.get(i);
                    updateRegionSelected(regionMo);
                    isLocateMatched = true;
                    break;
                }
                // Reaching the last index without a break means no name matched.
                if (i == allRegionsList.size()-1) {
                    isLocateMatched = false;
                }
            }
            if (!isLocateMatched) {
                showToast("Locate not matched", Toast.LENGTH_SHORT);
            }

        }
        return false;
    }

    private void updateRegionSelected(RegionMo regionMo) {
        // The choice is stored before closing, so finish sees a region with an id or name and lets
        // the screen close.
        RegionService.getInstance().setUserRegion(regionMo);
        itemAdapter.notifyDataSetChanged();
        // The home page is launched, with the partner config, only on the first selection for this
        // app version; later selections just close the screen.
        if (!RegionSelectionStore.isRegionOpened(this)) {
            RegionSelectionStore.markRegionOpened(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARTNER_CONFIG",partnerConfigResponse);
            Navigator.launch(this, NavigationUrls.homeUrl, bundle);
            this.finish();
        } else {
            this.finish();
        }
    }

    @Override
    public void finish() {
        RegionMo regionMo = RegionService.getInstance().getUserRegion();
        // A stored region with both an empty id and an empty name counts as no selection, so back
        // and close are refused with a toast.
        if (TextUtils.isEmpty(regionMo.id) && TextUtils.isEmpty(regionMo.name)) {
            showToast("You must select a city", Toast.LENGTH_SHORT);
            return;
        }
        super.finish();

    }

    @Override
    public void onBackPressed() {
        // A non-empty search is cleared first, so leaving the screen takes a second back press.
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            searchEditText.setText("");
            hideInput();
            // setText also fires SearchTextWatcher, but this call additionally switches the
            // no-result view back to the list.
            initWithSearchResult("", allRegionsList);
        } else {
            finish();
        }
    }

    final void initWithSearchResult(String text, List<RegionMo> searchResultList) {
        // Null or empty results show only the no-result view; the adapter keeps its previous
        // items.
        if (searchResultList == null || searchResultList.size() == 0) {
            regionListview.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
            return;
        }

        regionListview.setVisibility(View.VISIBLE);
        noResult.setVisibility(View.GONE);

        // Empty text means no search, so the grouped list and the alphabet bar return.
        if (TextUtils.isEmpty(text)) {
            fillRegionList();
            quickAlphabeticBar.setVisibility(View.VISIBLE);
            return;
        }

        // Matches are shown as a flat list without group headers, so the alphabet bar is hidden.
        itemAdapter.clearItems();
        for (RegionMo regionMo : searchResultList) {
            RegionItem item = new RegionItem(regionMo, this);
            itemAdapter.addItems(item);
        }
        quickAlphabeticBar.setVisibility(View.GONE);
        itemAdapter.notifyDataSetChanged();
    }

    final void hideInput() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it explicitly.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
