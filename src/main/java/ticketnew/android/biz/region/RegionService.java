/*
 * Holds the app's region state and fetches region data. A lazily created single instance keeps the
 * user-selected region, which is restored from PrefsCache when the instance is built, plus a
 * separately set located region. The query methods send asynchronous requests for the full city
 * list or for the city at a coordinate. setUserRegion writes a new choice back to PrefsCache and
 * broadcasts a local cityChanged intent, skipping both when the region is unchanged.
 */
package ticketnew.android.biz.region;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.utils.PrefsCache;

public class RegionService extends BaseHermesService {
    private static final int QUERY_REGION_LIST = 0;
    private static final int QUERY_USER_REGION = 1;
    public static RegionService service;
    private RegionMo selectRegion;
    private RegionMo locateRegion;

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static RegionService getInstance() {
        if (service == null) {
            service = new RegionService();
        }
        return service;
    }

    /**
     * Rebuilds the selected region from the two stored preference values, so getUserRegion has an
     * object to return from the start even if nothing was ever saved.
     */
    private RegionService() {
        PrefsCache pc = PrefsCache.getInstance();
        String cityName = pc.getString("selected_region_name");
        String cityId = pc.getString("selected_region_id");
        selectRegion = new RegionMo(cityId, cityName);
    }

    public void queryUserRegionFormServer(double latitude, double longitude, OnHermesResponseListener listener) {
        QueryUserRegionRequest queryUserRegionRequest = new QueryUserRegionRequest();
        queryUserRegionRequest.latitude = latitude;
        queryUserRegionRequest.longitude = longitude;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_USER_REGION;
        request.realRequest = queryUserRegionRequest;
        request.responseClz = QueryUserRegionResponse.class;
        request.listener = listener;
        asyncRequest(request);

    }

    public void queryRegions(OnHermesResponseListener listener) {
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_REGION_LIST;
        RegionsRequest realReq = new RegionsRequest();
        request.realRequest = realReq;
        request.responseClz = RegionsResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    @NonNull
    public RegionMo getUserRegion() {
        return selectRegion;

    }

    public void setUserRegion(RegionMo regionMo) {

        // Returns early when both id and name already match, so no preference write or broadcast
        // happens for a repeated choice.
        if (isSameRegion(regionMo)) {
            return;
        }

        PrefsCache pc = PrefsCache.getInstance();
        pc.putString("selected_region_name", regionMo.name);
        pc.putString("selected_region_id", regionMo.id);
        this.selectRegion = regionMo;
        // The broadcast goes out only after the field and both preferences hold the new region, so
        // receivers reading getUserRegion see the new value.
        LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication()).sendBroadcast(new Intent("cityChanged"));

    }

    /**
     * The located region lives only in memory, unlike the selected one, which is persisted.
     */
    public void setlocateRegion(RegionMo region) {
        this.locateRegion = region;
    }

    public RegionMo getlocateRegion() {
        return locateRegion;
    }


    private boolean isSameRegion(@NonNull RegionMo regionMo) {
        // A stored region lacking an id or a name never counts as equal, so the first real choice
        // after a fresh install is always saved and broadcast.
        if (selectRegion == null || TextUtils.isEmpty(selectRegion.name) || TextUtils.isEmpty(selectRegion.id)) {
            return false;
        }
        return selectRegion.id.equals(regionMo.id) && selectRegion.name.equals(regionMo.name);
    }
}
