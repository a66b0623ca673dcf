/*
 * Shows one cinema's name, address, features and map marker, with buttons for directions and
 * favorites. initContentView takes the cinema from the intent or fetches it by id, whose
 * onPrepare, onSuccess and onFail callbacks switch the screen state; both paths end in initData,
 * which fills the views and requests the map for onMapReady. FavoriteChangeReceiver, registered in
 * initContentView and unregistered in onDestroy, replaces cinemaMo and refreshes the favorite icon
 * on each "favoriteChanged" local broadcast.
 */
package ticketnew.android.ui.cinema.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ticketnew.android.biz.cinema.CinemaBusinessService;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.widget.tooltip.TNTooltip;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.utils.FavoriteUtil;
import ticketnew.android.ui.cinema.widget.CinemaFeatureItem;
import ticketnew.android.utils.AppUtils;
import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;

// 电影院详情
public class CinemaDetailActivity extends BaseCoordinatorActivity implements View.OnClickListener, OnMapReadyCallback, OnHermesResponseListener {

    private CinemaBusinessService cinemaBusinessService;
    private FavoriteUtil favoriteUtil;

    private static String TAG = "CinemaDetailActivity";

    private BroadcastReceiver favoriteChangeReceiver = new FavoriteChangeReceiver(this);
    private ViewGroup layout;
    /**
     * The cinema currently shown; package-visible so FavoriteChangeReceiver can replace it, and
     * read by onMapReady, onClick and setFavoriteIcon.
     */
    TheatreMo cinemaMo;
    private String cinemaId;
    private LinearLayout featureLayout;
    private GoogleMap mMap;
    private ImageView fabDir, fabFav;
    private TNTooltip tooltip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema_detail;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    /**
     * Either extra is enough: a full cinema object is used directly, otherwise the id is used to
     * load it. A failure reading the extras, or both being absent, closes the screen before any
     * view is set up or the receiver registered.
     */
    @Override
    protected void initContentView(View view) {
        try {
            cinemaMo = (TheatreMo) getIntent().getSerializableExtra("cinema_detail_mo");
            cinemaId = getIntent().getStringExtra("cinemaid");
        } catch (Exception e) {
            super.finish();
            return;
        }

        if (cinemaMo == null && TextUtils.isEmpty(cinemaId)) {
            super.finish();
            return;
        }
        titlebar.setTitle("Cinema Details");
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new DetailBackListener(this));
        cinemaBusinessService = new CinemaBusinessService();
        favoriteUtil = new FavoriteUtil();
        //  初始化控件
        layout = (ViewGroup) view.findViewById(R.id.map_fragment_container);

        fabDir = (ImageView) view.findViewById(R.id.fab_dir);
        fabFav = (ImageView) view.findViewById(R.id.fab_fav);

        // With only an id, the views are filled later by onSuccess once the query returns.
        if (cinemaMo != null) {
            initData(cinemaMo);
        } else {
            queryCinemaById(cinemaId);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(favoriteChangeReceiver, new IntentFilter("favoriteChanged"));

        // TooltipDismissListener sets this preference, so the hint appears on every visit until it
        // has been dismissed once.
        boolean status = PrefsCache.getInstance().getBoolean("KEY_CINEMA_DETAIL_FAVORITE", false);
        if (!status) {
            tooltip = new TNTooltip(this)
                    .anchorView(fabFav)
                    .text("Tap to add to favorites")
                    .setDetailtMargin(new float[]{0f, 20f})
                    .onDismissListener(new TooltipDismissListener(this));
            tooltip.show();
        }
    }

    /**
     * Passes this activity as the response listener, so results come back through onPrepare,
     * onSuccess and onFail.
     */
    private void queryCinemaById(String cinemaId) {
        cinemaBusinessService.queryCinemaDetail(cinemaId, this);
    }

    /**
     * Uses the current cinemaMo, so after a broadcast it reflects the replaced object.
     */
    final void setFavoriteIcon() {
        if (this.cinemaMo.favorite) {
            fabFav.setImageResource(R.drawable.nav_fav_icon_sel);
        } else {
            fabFav.setImageResource(R.drawable.nav_fav_icon);
        }
    }


    /**
     * Stores the cinema first because onMapReady and the click handlers read the field rather than
     * the parameter.
     */
    private void initData(TheatreMo cinemaMo) {

        this.cinemaMo = cinemaMo;
        // Gives the map container a 4:3 box at full screen width, e.g. a 1080 px wide screen gives
        // 1080 × 810.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(),
                DisplayUtils.getScreenWidth() * 3 / 4));
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitAllowingStateLoss lets the fragment be added even when the network reply arrives
        // after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.map_fragment_container, mapFragment).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
        // Directions need coordinates, so the button is hidden when the cinema has none; INVISIBLE
        // keeps its space in the layout.
        fabDir.setVisibility(TextUtils.isEmpty(cinemaMo.getLatLong()) ? View.INVISIBLE : View.VISIBLE);
        fabDir.setOnClickListener(this);
        fabFav.setOnClickListener(this);

        setFavoriteIcon();

        TextView cinemaName = (TextView) findViewById(R.id.cinema_name);
        cinemaName.setText(cinemaMo.name);

        TextView cinemaAddress = (TextView) findViewById(R.id.cinema_address);
        cinemaAddress.setText(cinemaMo.address);

        featureLayout = (LinearLayout) findViewById(R.id.cinema_feature_container);
        // Each supported feature becomes one full-width row showing its name and description.
        for (int i = 0; i < cinemaMo.supports.size(); i++) {
            CinemaFeatureItem item = new CinemaFeatureItem(this);
            item.setInfo(cinemaMo.supports.get(i).name, cinemaMo.supports.get(i).desc);
            featureLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * getLatLong is read as "latitude,longitude"; e.g. "12.97,77.59" becomes LatLng(12.97, 77.59)
     * and the camera centres there at zoom 15. Without coordinates the map stays empty and a toast
     * says so.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        if (!TextUtils.isEmpty(cinemaMo.getLatLong())) {
            String[] latlng = cinemaMo.getLatLong().split(",");
            LatLng latLng = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
            markerOptions.position(latLng)
                    .title(cinemaMo.name);
            mMap.addMarker(markerOptions);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        } else {
            Toast.makeText(this, "Map is unavailable for this venue", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the tooltip when the screen leaves the foreground; tooltip exceptions are ignored
     * so super.onPause always runs.
     */
    @Override
    protected void onPause() {
        try {
            if (tooltip != null && tooltip.isShowing()) {
                tooltip.dismiss();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears and drops the map, stops listening for favorite changes and closes the tooltip;
        // any exception is swallowed so super.onDestroy still runs.
        try {
            if (mMap != null) {
                mMap.clear();
                mMap = null;
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favoriteChangeReceiver);
            if (tooltip != null && tooltip.isShowing()) {
                tooltip.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_dir:
                // 导航
                try {
                    // With Google Maps installed, a google.navigation intent aimed at that app
                    // starts routing to the coordinates; otherwise a geo: URI lets any map app
                    // open them. Failures to start either, such as no app handling the intent, are
                    // only logged.
                    if (AppUtils.isAppInstalled(this, "com.google.android.apps.maps")) {
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + cinemaMo.getLatLong());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    } else {
                        Uri gmmIntentUri = Uri.parse("geo:" + cinemaMo.getLatLong());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        startActivity(mapIntent);
                    }
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                break;
            case R.id.fab_fav:
                // 添加收藏
                try {
                    // The icon is not changed here; it changes when FavoriteChangeReceiver gets a
                    // "favoriteChanged" broadcast.
                    favoriteUtil.loadFavorite(cinemaMo);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                break;
        }
    }

    @Override
    public void onEventListener(String event, View view) {

    }

    /******************************** 异步请求相关 **********************************/

    // 网络请求开始
    @Override
    public void onPrepare() {
        showState("LoadingState");
    }

    // 网络请求成功
    @Override
    public void onSuccess(HermesResponse hermesResponse) {
        // Treats the response payload as the TheatreMo and builds the screen from it before
        // revealing the content state.
        initData((TheatreMo) (hermesResponse.response));
        showState("CoreState");
    }

    // 网络请求失败
    @Override
    public void onFail(int errorCode, String errorMsg) {
        // Shows the error state along with the message from the failed request.
        showState("ErrorState");
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

}
