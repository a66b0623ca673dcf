/*
 * Drives the profile tab: a header that reflects login state, an order row showing a pending or
 * unpaid count, navigation for each settings row, and a debug panel. The debug panel holds an
 * HTTPS toggle, a host-mode switch and a test notification. Login and push listeners live from
 * onCreate to onDestroy. The settings-event observer lives from onResume to onStop. Order counts
 * travel through PrefsCache: getPendingOrder writes KEY_PENDING_COUNT and KEY_PENDING_COUNT_TEXT,
 * and updatePenddingOrderCount reads them back into the order row. sendNotification posts a local
 * notification and records it through NotificationDao.
 */
package ticketnew.android.ui.profile;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import ticketnew.android.biz.order.GetOrderCountResponse;
import ticketnew.android.biz.order.GetPenddingOrderResponse;
import ticketnew.android.biz.order.OrderBusinessService;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.notification.Notification;
import ticketnew.android.business.notification.NotificationDao;
import ticketnew.android.business.push.NotificationClickReceiver;
import ticketnew.android.business.push.PushManager;
import ticketnew.android.business.push.TnMessageReceiver;
import ticketnew.android.commonui.component.analysis.alicloud.Constants;
import ticketnew.android.commonui.component.fragment.BaseCoordinatorFragment;
import ticketnew.android.commonui.widget.common.TNSwipeRefreshLayout;
import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.offers.url.OfferListUrls;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.ui.profile.event.SettingEventObserver;
import ticketnew.android.ui.profile.navigation.ProfileNavigator;
import ticketnew.android.ui.profile.widget.ProfileUserHeaderView;
import ticketnew.android.ui.profile.widget.SettingItemView;
import ticketnew.android.user.LoginStatus;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.LoginStatusListener;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.PrefsCache;

public class ProfileFragment extends BaseCoordinatorFragment implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, PushManager.PushMessageListener, TNSwipeRefreshLayout.ICanScrollUp, SettingEventObserver, LoginStatusListener
{
    /**
     * privacyListPage passes an identical literal rather than this constant, so a change here must
     * be mirrored there.
     */
    public static final String privacyPolicyUrl = "http://www.cinema-booking.example/tnc/privacypolicy.html";
    /**
     * Attached to debugModeView in initContentView to change the host mode.
     */
    View.OnClickListener debugModeListener = new HostModeClickListener(this);
    ProfileUserHeaderView mProfileHeader;
    private ScrollView mScrollView;
    TNSwipeRefreshLayout refreshLayout;
    SettingItemView mMsgItemView;
    TextView debugModeView;
    private View sendPush;
    private SettingItemView mDebugView;
    private CheckBox httpsCheck;
    private SettingItemView mOfferItemView;
    private OrderBusinessService mOrderService;
    SettingItemView mOrderItemView;

    @Override
    protected void initContentView(View contentView) {
        this.getToolbar().setVisibility(View.GONE);
        // The fragment handles both refresh gestures and the scroll-up check, so a pull starts a
        // refresh only when the scroll view is at its top.
        this.refreshLayout = contentView.findViewById(R.id.refresh_layout);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setCanScrollUpCallback(this);
        this.mScrollView = contentView.findViewById(R.id.profile_scroll_view);
        this.mProfileHeader = contentView.findViewById(R.id.fragment_profile_header);
        this.mProfileHeader.mProfileHeaderImg.setOnClickListener(new ProfileLoginClickListener(this));

        this.mOrderItemView = contentView.findViewById(R.id.fragment_profile_item_order);
        this.mMsgItemView = contentView.findViewById(R.id.fragment_profile_item_message);
        this.mOfferItemView = contentView.findViewById(R.id.fragment_profile_item_offer);



        View mDebugView = contentView.findViewById(R.id.debugview);

        // The debug panel shows only when AppInfo reports a debuggable build.
        if(AppInfo.getInstance().isDebuggable()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.GONE);
        }

        debugModeView = contentView.findViewById(R.id.debug_mode_view);
        httpsCheck = contentView.findViewById(R.id.debug_https_mode);
        sendPush = contentView.findViewById(R.id.send_push);
        sendPush.setOnClickListener(new NotificationTestClickListener(this));

        // The saved state is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged and write the value back.
        httpsCheck.setChecked(PrefsCache.getInstance().getBoolean("HttpsMode", false));
        httpsCheck.setOnCheckedChangeListener(this);
        debugModeView.setOnClickListener(debugModeListener);
        // Stored mode 2 shows "Debug" and 1 shows "Pre"; any other value, including the default 0,
        // shows "Online".
        int mode = PrefsCache.getInstance().getInt("DebugModeInteger", 0);
        if(mode == 2) {
            debugModeView.setText("Debug");
        } else if(mode == 1) {
            debugModeView.setText("Pre");
        } else {
            debugModeView.setText("Online");
        }

    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are removed in onDestroy, so login and push callbacks can arrive
        // while the fragment is stopped or hidden.
        UserManager.getInstance().addLoginListener(this);
        this.mOrderService = new OrderBusinessService();
        PushManager.getInstance().addListener(this);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes true so that the first showing while logged in also fetches fresh user info.
        this.updateProfile(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view while logged in refreshes the order counts.
        if(!this.isHidden() && UserManager.getInstance().isLoggedIn()) {
            this.getPendingOrder();
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_profile_layout;
    }

    @Override public boolean needCallLeavePage() {
        return false;
    }

    public void onResume() {
        // Registered before the profile is redrawn and removed in onStop.
        SettingEventDispatcher.instance.registerEventObsever(this);
        // Passes false, so user info is fetched on resume only when logged in with no cached
        // profile.
        this.updateProfile(false);
        if(UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserProfile() == null) {
            this.getUserInfo();
        }

        if(!this.isHidden() && UserManager.getInstance().isLoggedIn()) {
            this.getPendingOrder();
        }

        super.onResume();

    }

    public void onStop() {
        super.onStop();
        SettingEventDispatcher.instance.unRegisterEventObsever(this);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeLoginListener(this);
        PushManager.getInstance().removeListener(this);
    }

    @Override public void onRefresh() {
        // Logged out, the spinner is stopped at once, because nothing would end it otherwise.
        if(UserManager.getInstance().isLoggedIn()) {
            this.getUserInfo();
            this.getPendingOrder();
        } else {
            this.refreshLayout.setRefreshing(false);
            ToastUtil.showToast(R.string.please_login_first);
        }

    }

    @Override public boolean canScrollUp() {
        // Direction -1 asks about scrolling up; before the view is bound this answers false.
        return (mScrollView != null)?(this.mScrollView.canScrollVertically(-1)):false;
    }

    private void updateProfile(boolean requestUserInfo) {
        if(UserManager.getInstance().isLoggedIn()) {
            this.updateLoginState(requestUserInfo);
        } else {
            this.updateLogoutState();
        }

    }

    private void getUserInfo() {
        // Shows the spinner before the fetch starts.
        this.refreshLayout.setRefreshing(true);
        UserManager.getInstance().fetchUserProfile(false, new ProfileFragmentLoadCallback(this));
    }

    final void updatePenddingOrderCount() {
        // A negative cached count shows as 0; the text is whatever getPendingOrder last stored.
        int ordercount = PrefsCache.getInstance().getInt("KEY_PENDING_COUNT", 0);
        String text = PrefsCache.getInstance().getString("KEY_PENDING_COUNT_TEXT");
        if(ordercount < 0) {
            ordercount = 0;
        }

        this.mOrderItemView.setPenddingOrder(ordercount, text);
    }

    private void getPendingOrder() {
        this.mOrderService.getOrderCount(new OnHermesResponseListener() {
            @Override public void onPrepare() {
                // Both keys are cleared before each request, so a failure or an empty response
                // leaves no stale count behind.
                PrefsCache.getInstance().remove("KEY_PENDING_COUNT");
                PrefsCache.getInstance().remove("KEY_PENDING_COUNT_TEXT");
            }

            @Override public void onSuccess(HermesResponse hermesResponse) {
                GetOrderCountResponse response = (GetOrderCountResponse) hermesResponse.response;
                if(!EmptyUtils.isEmpty(response)) {
                    int unpayCount = 0;
                    int pendingCount = 0;

                    // PENDING is matched by its title and UNPAY by its enum name, ignoring case;
                    // if a status appears twice, the last entry wins.
                    for (GetPenddingOrderResponse orderResponse : response) {
                        if (orderResponse.status.equalsIgnoreCase(Constants.OrderState.PENDING.title)) {
                            pendingCount = orderResponse.count;
                        } else if (orderResponse.status.equalsIgnoreCase(Constants.OrderState.UNPAY.name())) {
                            unpayCount = orderResponse.count;
                        }
                    }

                    // Unpaid orders take precedence over pending ones
                    if (unpayCount > 0) {
                        PrefsCache.getInstance().putInt("KEY_PENDING_COUNT", unpayCount);
                        PrefsCache.getInstance().putString("KEY_PENDING_COUNT_TEXT", mOrderItemView.getContext().getString(R.string.profile_unpaid_order));
                    } else if (pendingCount > 0) {
                        PrefsCache.getInstance().putInt("KEY_PENDING_COUNT", pendingCount);
                        PrefsCache.getInstance().putString("KEY_PENDING_COUNT_TEXT", mOrderItemView.getContext().getString(R.string.profile_pendding_order));
                    }


                }
                // Runs whether or not the response had entries, so the row always reflects the
                // cleared or new values.
                updatePenddingOrderCount();
            }

            @Override public void onFail(int hermesCode, String errorInfo) {
                // On failure the cleared keys are read back, so the row resets to 0.
                updatePenddingOrderCount();
            }
        });
    }

    /**
     * Enables pull-to-refresh, requests order counts and binds the header to the cached profile,
     * which may still be null.
     */
    private void updateLoginState(boolean requestUserInfo) {
        this.refreshLayout.setEnabled(true);
        this.getPendingOrder();
        UserProfile userProfile = UserManager.getInstance().getUserProfile();

        this.mProfileHeader.setHeaderState(true);
        this.mProfileHeader.bindHeaderInfo(userProfile);

        if(requestUserInfo) {
            this.getUserInfo();
        }

    }

    private void updateLogoutState() {
        // Disables pull-to-refresh and resets the row directly; the cached keys are left as they
        // are.
        this.refreshLayout.setEnabled(false);
        this.mProfileHeader.setHeaderState(false);
        this.mOrderItemView.setPenddingOrder(0, "");
    }




    /**
     * eventId is the view id of the tapped settings row; an id with no matching case is ignored.
     */
    public void onEvent(int eventId, View v, Object o) {
        switch(eventId) {
            case R.id.fragment_profile_item_help:
                ProfileNavigator.openHelpFaq(this.getActivity());
                break;
            case R.id.fragment_profile_item_message:
                ProfileNavigator.openDefaultTab(this);
                mMsgItemView.clearState();
                break;
            case R.id.fragment_profile_item_offer:
                this.offerListH5();
                break;
            case R.id.view_setting_item_order:
            case R.id.fragment_profile_item_order:
                // Logged out, the login flow starts with a listener. validateSession(false, null)
                // is called in both branches.
                if(UserManager.getInstance().isLoggedIn()) {
                    this.orderListH5();
                } else {
                    UserManager.login(this.getActivity(), new ProfileLoginStatusListener(this));
                }

                UserManager.getInstance().validateSession(false, null);
                break;
            case R.id.fragment_profile_item_privacy_policy:
                this.privacyListPage();
                break;
            case R.id.fragment_profile_item_setting:
                ProfileNavigator.openSettings(this);
                break;
            case R.id.fragment_profile_item_star:
                ProfileNavigator.openMarket(this.getActivity());
                break;
            case R.id.fragment_profile_login_btn:
                UserManager.login(this.getActivity());
                break;
            case R.id.fragment_profile_user_email:
                // With no cached profile nothing opens; an empty email leads to account security,
                // and any other email to profile detail.
                UserProfile profile = UserManager.getInstance().getUserProfile();
                if(profile != null) {
                    if (TextUtils.isEmpty(profile.email())) {
                        ProfileNavigator.openAccountSecurity(this.getActivity());
                    } else {
                        ProfileNavigator.openProfileDetail(this);
                    }
                }
                break;
            case R.id.fragment_profile_user_name:
                ProfileNavigator.openProfileDetail(this);
        }
    }

    public void offerListH5() {
        String region_id = RegionService.getInstance().getUserRegion().id;
        String urlPatten = OfferListUrls.getUrl();
        // The region id is appended straight after the URL pattern from OfferListUrls.
        String url = urlPatten + region_id;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Navigator.launch(this.getActivity(), NavigationUrls.openUrlAction, bundle);
    }

    public void privacyListPage() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.cinema-booking.example/tnc/privacypolicy.html");
        Navigator.navigateFragmentWithExtras(this, NavigationUrls.openUrlAction, bundle);
    }

    public void orderListH5() {
        // This static flag is cleared before the order list opens. The page URL combines the
        // partner base, the app id and a fixed theme.
        CsbConfig.confirmPendingOrder = false;
        String url = CsbConfig.partnerAppsUrl() + "order-list.html?appid=" + CsbConfig.appId() + "&theme=teal";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Navigator.launch(this.getActivity(), NavigationUrls.openUrlAction, bundle);
    }


    public void onNewMessageCome() {
        if (null == mMsgItemView) {
            return;
        }
        // View.post defers the red-dot update to the UI thread; before the view is bound the call
        // is dropped.
        mMsgItemView.post(new ShowRedPointTask(this));
    }

    @Override public void OnLoginStatusChanged(int status) {
        if(status == LoginStatus.LOGIN_STATUS_SUCCESS) {
            // On login the header refreshes without refetching user info. Together with the
            // request inside updateLoginState, this sends two order-count requests.
            this.updateLoginState(false);
            this.getPendingOrder();
        } else if(status == LoginStatus.LOGOUT_STATUS_SUCCESS) {
            this.updateLogoutState();
            // On logout the cached count is set to 0, while the label text stays stored.
            PrefsCache.getInstance().putInt("KEY_PENDING_COUNT", 0);
        }

    }



    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Persists the HTTPS debug flag; any exception from the write is discarded.
            PrefsCache.getInstance().putBoolean("HttpsMode", isChecked);
        } catch (Exception e) {

        }
    }


    final void sendNotification(String title, String content, String data, Bitmap thumbImage) {
        // The notification switch defaults to on, so nothing is posted only when it was explicitly
        // turned off.
        if(!PrefsCache.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH", true)) {
            return;
        } else {
            PushManager.getInstance().clearNotifications();
            NotificationDao dao = new NotificationDao(this.getActivity());
            Calendar now = Calendar.getInstance();
            // Notification id built from the current time of day
            StringBuilder notificationIdText = new StringBuilder();
            notificationIdText.append(now.get(Calendar.HOUR_OF_DAY));
            notificationIdText.append(now.get(Calendar.MINUTE));
            notificationIdText.append(now.get(Calendar.SECOND));
            notificationIdText.append(now.get(Calendar.MILLISECOND));
            // Digits are concatenated without padding: 9:05:07.042 gives "95742", so the id is
            // 95742. The largest value, 235959999, fits in an int.
            int notificationId = Integer.parseInt(notificationIdText.toString());
            final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Intent clickIntent = new Intent(this.getActivity(), TnMessageReceiver.class);
            clickIntent.setAction("ticketnew.android.ACTION_CLICK");
            clickIntent.putExtra("DATA_BODY", data);
            PendingIntent dismissIntent = null;
            Intent dismissReceiver = new Intent(this.getActivity(), NotificationClickReceiver.class);
            dismissReceiver.putExtra("NID", notificationId);
            // Both PendingIntents share notificationId as request code but target different
            // receivers, so they are distinct. FLAG_UPDATE_CURRENT replaces the extras of a
            // matching earlier intent.
            dismissIntent = PendingIntent.getBroadcast(this.getActivity(), notificationId, dismissReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(this.getActivity(), notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int icon;
            // From Lollipop on, the white small icon is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon = R.drawable.push_icon_white;
            } else {
                icon = R.drawable.push_icon;
            }
            Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.push_icon);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.getActivity())
                    .setSmallIcon(icon).setLargeIcon(largeIcon).setColor(this.getResources().getColor(R.color.colorPrimary))
                    .setContentTitle(title).setContentText(content).setAutoCancel(true).setSound(soundUri).setContentIntent(clickPendingIntent)
                    .addAction(0, getString(R.string.notification_dismiss), dismissIntent);

            if(thumbImage != null) {
                // Constructing the style with the builder attaches it, so build() applies the big
                // picture without a separate setStyle call.
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
                bigPictureStyle.setBigContentTitle(title);
                bigPictureStyle.setSummaryText(content);
                bigPictureStyle.bigPicture(thumbImage);
            }

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getActivity());
            notificationManager.notify(notificationId, notificationBuilder.build());

            try {
                // The notification is recorded only after it is posted. Storage errors are
                // swallowed, and the dao is closed in every case.
                dao.open();
                // The timestamp comes from AppInfo's current time, formatted as yyyy-MM-dd
                // HH:mm:ss.
                Notification notification = new Notification(notificationId, title, content, 0, DateUtils.getFormat("yyyy-MM-dd HH:mm:ss").format(AppInfo.getInstance().getCurrentTime()), "", "", data, "");
                dao.insert(notification);
            } catch (Exception e) {
            } finally {
                dao.close();
            }

        }
    }




}
