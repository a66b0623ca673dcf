/*
 * Hosts the login screen: two tabs in a non-swipeable pager (password login and mobile
 * one-time-code login), plus Facebook and Google buttons that call the inherited login, a sign-up
 * link and a privacy-policy link. The activity reports cancellation to UserManager on back press
 * and clears the logging-in flag on destroy. An intent carrying KEY_ACTION = VALUE_FINISH that
 * reaches a running instance closes it.
 */
package ticketnew.android.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.ui.widget.ScrollableViewPager;
import ticketnew.android.user.util.Validator;
import ticketnew.android.utils.DisplayUtils;

public class LoginActivity extends AuthLoginActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
  /**
   * Intent extra read in onNewIntent; VALUE_FINISH is the only value acted on, and the default 0
   * does nothing.
   */
  public static final String KEY_ACTION = "loginAction";
  public static final int VALUE_FINISH = 1;
  private static final String TAG_NORMAL_FRAGMENT = "normal_login";
  private static final String TAG_OPT_LOGIN_FRAGMENT = "opt_login";
  private ScrollableViewPager mViewPager;

  /**
   * Used to close an existing login screen: the extra makes onNewIntent call finish when the
   * intent reaches a running instance.
   */
  public static void startForFinish(Activity context) {
    Intent launcher = new Intent(context, LoginActivity.class);
    launcher.putExtra(KEY_ACTION, VALUE_FINISH);
    context.startActivity(launcher);
  }

  public static void startForBack(Activity context) {
    Intent launcherIntent = new Intent(context, LoginActivity.class);
    context.startActivity(launcherIntent);
  }

  @Override
  public void onBackPressed() {
    // The default handling runs first, then UserManager is told the login was abandoned.
    super.onBackPressed();
    UserManager.getInstance().onLoginCancel();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_layout;
  }

  @Override
  protected void initContentView(View contentView) {
    initTitleBar();
    TextView txt = (TextView) contentView.findViewById(R.id.activity_login_sign_up);
    txt.setText(getSignupSpan());
    txt.setOnClickListener(this);
    contentView.findViewById(R.id.activity_privacy_policy).setOnClickListener(this);
    contentView.findViewById(R.id.activity_login_facebook).setOnClickListener(this);
    contentView.findViewById(R.id.activity_login_google).setOnClickListener(this);
    TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.activity_login_tab);
    mViewPager = (ScrollableViewPager) contentView.findViewById(R.id.activity_login_viewpager);
    // Tabs change only through the TabLayout, with no swipe and no page animation.
    mViewPager.setScrollable(false);
    mViewPager.setWithAnimation(false);
    mViewPager.setOnPageChangeListener(this);
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(adapter);
    // The tab labels come from the adapter's getPageTitle.
    tabLayout.setupWithViewPager(mViewPager);
    mViewPager.setCurrentItem(0, false);
  }

  private void initTitleBar() {
    titlebar.setBackgroundColor(getResources().getColor(R.color.common_color29));
    titlebar.setLeftButtonText(R.string.iconf_close);
    titlebar.setLeftButtonTextColor(getResources().getColor(android.R.color.black));
    // The close button routes through BackPressClickListener, so it takes the same path as the
    // back key.
    titlebar.setLeftButtonListener(new BackPressClickListener(this));
    titlebar.setRightButtonTextColor(getResources().getColor(android.R.color.black));
    titlebar.getRightButton().setTextSize(15);
    titlebar.getLeftButton().setTextSize(15);
    titlebar.setTitle(AppInfo.getInstance().deviceToken);
    this.titlebar.setTitleColor(getResources().getColor(R.color.common_color2));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    int action = intent.getIntExtra(KEY_ACTION, 0);
    if (action == VALUE_FINISH) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the flag on any destroy, whether the login ended by success, cancel or finish.
    UserManager.getInstance().setLoggingIn(false);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // A pager without layout params gets a fresh match-parent set; the height is then overwritten
    // to 246 dp for either tab.
    ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          205
      );
    }
    if (position == 1) {
      // Only selecting the one-time-code tab (position 1) reports a click event.
      onPageButtonClick("loginPage_OTPTab_Click", "");
      params.height = (int) DisplayUtils.dpToPx(246);
    } else {
      params.height = (int) DisplayUtils.dpToPx(246);
    }
    mViewPager.setLayoutParams(params);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.activity_login_sign_up) {
      nav2SiguUpPage();
    } else if (id == R.id.activity_privacy_policy) {
      privacyListPage();
    } else if (id == R.id.activity_login_facebook) {
      login(FACEBOOK);
    } else if (id == R.id.activity_login_google) {
      login(GOOGLE);
    }
  }

  public void privacyListPage(){
    Bundle bundle = new Bundle();
    // The page address is passed under the "url" key, which the open-url navigation action reads.
    bundle.putString("url", "http://www.moviebooking.example/tnc/privacypolicy.html");
    Navigator.launch(this, NavigationUrls.openUrlAction, bundle);

  }

  private void nav2ForgetPwdPage() {
    AccountInputActivity.startForInputAccount(this, LoginChainModel.createForForgetPwd());
  }

  final void nav2SiguUpPage() {
    Intent intent = new Intent(this, SignUpActivity.class);
    startActivity(intent);

  }

  @Override
  public boolean isThisActivityHaveNoFragment() {
    return true;
  }

  @Override public void onEventListener(String event, View view) {
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Validator.hideKeyboard(this);
    return super.onTouchEvent(event);
  }

  public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Position 0 builds the password login fragment and any other position builds the code login
      // fragment. The state adapter can call this again to rebuild a page, so each call returns a
      // new instance.
      Fragment fragment = position == 0 ? new NormalLoginFragment() : new MobileOptLoginFragment();
      return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return getResources().getString(R.string.login_tab_normal_login);
      } else {
        return getResources().getString(R.string.login_tab_opt_login);
      }
    }

    @Override
    public int getCount() {
      // Must match the two cases in getItem and getPageTitle.
      return 2;
    }
  }

  private SpannableString getSignupSpan() {
    String signup = getString(R.string.login_sign_up);
    SpannableString spanable = new SpannableString(signup);
    SignUpClickableSpan span = new SignUpClickableSpan(this);
    // Only the text from offset 23 to the end of the localized string is clickable, so that string
    // must be at least that long and keep the link text last.
    spanable.setSpan(span, 23, signup.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    return spanable;
  }
}
