/*
 * Base for the app's screens that wires page tracking and the shared ActivityHelper into the
 * lifecycle. onCreate builds both helpers, so every later callback and forwarding method depends
 * on it having run. onResume and onPause report page enter and leave, then run the helper's
 * foreground and background checks. Outgoing intents get this page's name as the ut_page_from
 * extra, which the next page's onCreate reads back as its referrer.
 */
package ticketnew.android.commonui.component.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.facebook.FacebookSdk;

import ticketnew.android.commonui.component.analysis.UTWrapper;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int GOOGLE_LOCATION_REQUEST = 1023;
    private static final String TAG = "BaseActivity";
    UTWrapper utWrapper;
    ActivityHelper activityHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers exist only from here on; the forwarding methods would hit null fields if
        // called before this.
        utWrapper = new UTWrapper(this, isThisActivityHaveNoFragment());
        activityHelper = new ActivityHelper(this);
        // Null when the starter set no ut_page_from extra.
        String classReferPage = getIntent().getStringExtra("ut_page_from");
        utWrapper.setReferPage(classReferPage);
        // Uses the application context and is skipped once the SDK is already initialized in this
        // process.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(AppInfo.getInstance().getApplication().getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        utWrapper.pageEnter();
        activityHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        utWrapper.pageLeave(this);
        activityHelper.onPause();
    }

    public abstract boolean isThisActivityHaveNoFragment();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1023 is relayed: the result code goes out as the KEY_GOOGLE_LOCATION
        // extra of a local broadcast, and receivers must match the action string exactly as
        // written.
        if (GOOGLE_LOCATION_REQUEST == requestCode) {
            LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(new Intent("googleloacation").putExtra("KEY_GOOGLE_LOCATION", resultCode));
        }
    }

    public UTWrapper getUtWrapper() {
        return utWrapper;
    }

    public void onPageButtonClick(String controlName, String... params) {
        utWrapper.onPageButtonClick(controlName, params);
    }


    public void putPageProperties(String key, String value) {
        utWrapper.putPageProperties(key, value);
    }

    //Bundle carrying this page's name as the referring page
    public Bundle getUTBaseBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ut_page_from", utWrapper.getPageName());
        return bundle;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        activityHelper.onUserLeaveHint();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
       try {

           // Activity's startActivity also routes through this overload, so every launch is
           // tagged; an extra the caller has already set is kept.
           if (TextUtils.isEmpty(intent.getStringExtra("ut_page_from"))) {
               intent.putExtra("ut_page_from", utWrapper.getPageName());
           }
           super.startActivityForResult(intent, requestCode, options);
       } catch (Exception e) {

           // Any failure, such as no activity matching the intent or a null intent, is only
           // logged; the caller gets no error and nothing starts.
           LogUtils.logError(TAG, e.toString());
       }
    }

    public void showProgressDialogCancelable(DialogInterface.OnCancelListener onCancelListener) {
        activityHelper.showProgressDialogCancelable(onCancelListener);
    }

    public void showProgressDialog() {
        activityHelper.showProgressDialog();
    }

    public void dismissProgressDialog() {
        activityHelper.dismissProgressDialog();
    }

    public void showAlert(CharSequence title, CharSequence msg, CharSequence positiveText, DialogInterface.OnClickListener positiveListener
            , CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        activityHelper.showAlert(title, msg, positiveText, positiveListener, negativeText, negativeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }
}
