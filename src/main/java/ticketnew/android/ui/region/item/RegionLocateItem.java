/*
 * Drives the row that finds the user's region from the device position. Binding starts a location
 * request, the location result leads to a server lookup through RegionService, and each step
 * rebinds the row to show its progress. Status moves from NONE to LOCATING on the first bind, to
 * FAIL when no location arrives or the lookup fails, and to LOCATE_DONE when the lookup succeeds.
 * Tapping a failed row resets it to NONE, so the next bind asks again. The item is both the
 * location callback and the network response listener.
 */
package ticketnew.android.ui.region.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ticketnew.android.biz.region.QueryUserRegionResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.location.LocationService;
import ticketnew.android.business.location.RegionLocation;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.utils.LogUtils;

public class RegionLocateItem extends RecyclerExtDataItem<RegionLocateItem.ViewHolder, RegionMo> implements LocationService.LocationCallback, OnHermesResponseListener{

    /**
     * Stays null until the server lookup succeeds; once it is set, binding shows this region
     * whatever the status is.
     */
    RegionMo locateRegion;

    Status status = Status.NONE;

    private LocationService locationService = LocationService.getInstance();
    /**
     * There is no data item, because the region comes from locating instead.
     */
    public RegionLocateItem(RecyclerExtDataItem.OnItemEventListener listener) {
        super(null, listener);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // The marker is hidden first because a recycled holder may still show it, and only the
        // located branch below turns it back on.
        holder.userRegionIndicate.setVisibility(View.GONE);

        if (locateRegion == null) {
            if (status == Status.NONE) {
                // Only the NONE state requests a location, so rebinding while LOCATING does not
                // start a second request.
                locationService.requestLocation(this);
                this.status = Status.LOCATING;
                holder.locateWord.setText(R.string.locating);
                holder.locateIcon.setText(R.string.iconf_locating);
            } else if (status == Status.LOCATING) {
                holder.locateWord.setText(R.string.locating);
                holder.locateIcon.setText(R.string.iconf_locating);
            } else if (status == Status.FAIL) {
                // On failure the row shows the fail text followed by a coloured Retry label, which
                // matches the retry that RegionLocateClickListener performs on a tap.
                String txt = holder.locateWord.getContext().getString(R.string.locate_fail)
                        + "<font color=#2196F3>  Retry</font>";
                holder.locateWord.setText(Html.fromHtml(txt));
                holder.locateIcon.setText(R.string.iconf_locate);
            }
        } else {
            holder.locateIcon.setText(R.string.iconf_locate);
            holder.locateWord.setText(locateRegion.name);

            // check if is user region，set the indicator
            if (RegionService.getInstance().getUserRegion() != null
                    && TextUtils.equals(RegionService.getInstance().getUserRegion().name, locateRegion.name)) {
                LogUtils.logError("userRegionIndicate", "userRegionIndicate");
                holder.userRegionIndicate.setVisibility(View.VISIBLE);
            }
        }
        // A new click listener is attached on every bind so that it holds the holder currently
        // being bound.
        holder.itemView.setOnClickListener(new RegionLocateClickListener(this, holder));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_region_locate;
    }

    @Override
    public void onLocationResult(RegionLocation location) {
        if (location == null) {
            status = Status.FAIL;
        } else {
            this.status = Status.LOCATING;
            RegionService.getInstance().queryUserRegionFormServer(location.latitude, location.longitude, this);
        }

        ViewHolder vh = getViewHolder();
        if (vh != null)
            vh.itemView.postDelayed(new RegionLocateRetryTask(this, vh), 500);
    }

    @Override
    public void onSuccess(HermesResponse response) {
        // The payload is cast to QueryUserRegionResponse. Its id and name become the located
        // region, which is also handed to RegionService before the row is rebound.
        QueryUserRegionResponse queryUserRegionResponse = (QueryUserRegionResponse) response.response;

        locateRegion = new RegionMo(queryUserRegionResponse.id, queryUserRegionResponse.name);
        RegionService.getInstance().setlocateRegion(locateRegion);
        status = Status.LOCATE_DONE;
        ViewHolder vh = getViewHolder();
        if (vh != null)
            onBindViewHolder(vh);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        status = Status.FAIL;
        ViewHolder vh = getViewHolder();
        if (vh != null)
            onBindViewHolder(vh);
    }

    enum Status {
        NONE,
        LOCATING,
        LOCATE_DONE,
        FAIL
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public TextView locateIcon;
        public TextView locateWord;
        public View userRegionIndicate;

        public ViewHolder(View itemView) {
            super(itemView);
            locateIcon = (TextView) itemView.findViewById(R.id.oscar_region_icon);
            locateWord = (TextView) itemView.findViewById(R.id.oscar_region_name);
            userRegionIndicate = itemView.findViewById(R.id.oscar_region_current);
        }
    }
}
