/*
 * Ties a fragment's lifecycle to a UTWrapper page tracker. View creation, becoming shown, and
 * resuming after a tracked pause each report a page enter, while hiding and pausing report a
 * leave. The referring page arrives in the ut_page_from argument and is handed to the tracker in
 * onCreate. Every activity started from here gets this page's name under that same key. Dialog
 * helpers forward to a BaseActivity host.
 */
package ticketnew.android.commonui.component.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.component.analysis.UTWrapper;

/**
 * 功能描述：Fragment基类
 *
 */
public class BaseFragment extends Fragment {

    /**
     * The field initializer calls the overridable isEnableUT before subclass fields are assigned,
     * so an override must not rely on subclass state.
     */
    UTWrapper utWrapper = new UTWrapper(this, isEnableUT());

    /**
     * Set only when onPause reported a leave, so onResume reports an enter just to pair with it.
     */
    private boolean leftOnPause = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == utWrapper) {
            utWrapper = new UTWrapper(this, isEnableUT());
        }

        //获取上一页面名称
        if (null != getArguments()) {
            // A missing key leaves referPage null, and pageLeave then logs the text null as the
            // referrer.
            String referPage = getArguments().getString("ut_page_from");
            utWrapper.setReferPage(referPage);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            utWrapper.pageEnter();
        } else {
            utWrapper.pageLeave(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A leave is reported only when needCallLeavePage allows it, and the flag records that the
        // resume must re-enter.
        if (needCallLeavePage()){
            utWrapper.pageLeave(getActivity());
            leftOnPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leftOnPause) {
            leftOnPause = false;
            utWrapper.pageEnter();
        }
    }

    public void pageEnter() {
        utWrapper.pageEnter();
    }
    public void pageLeave() {
        utWrapper.pageLeave(getActivity());
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view rebuilt after a tracked pause reports its enter here, so clearing the flag stops
        // onResume from reporting a second enter.
        leftOnPause = false;
        pageEnter();
    }

    /**
     * 页面统计
     *
     * @param name
     * @param properties
     */
    public void onPageButtonClick(String name, String... properties) {
        utWrapper.onPageButtonClick(name, properties);
    }

    public UTWrapper getUtWrapper() {
        return utWrapper;
    }

    /**
     * 添加页面参数
     *
     * @param key
     * @param value
     */
    public void putPageProperties(String key, String value) {
        utWrapper.putPageProperties(key, value);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // The next page reads this key to learn where it came from.
        intent.putExtra("ut_page_from", utWrapper.getPageName());
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        intent.putExtra("ut_page_from", utWrapper.getPageName());
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Casts getActivity, so it needs an attached BaseActivity host.
     */
    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }

    public void showAlert(CharSequence title, CharSequence msg, CharSequence posBtnMsg,
                          DialogInterface.OnClickListener onPosClick, CharSequence negaBtnMsg,
                          DialogInterface.OnClickListener onNegaClick) {
        ((BaseActivity) getActivity()).showAlert(title, msg, posBtnMsg, onPosClick, negaBtnMsg, onNegaClick);
    }

        /**
         * Read when the field initializer builds the tracker, and again only if onCreate has to
         * rebuild it.
         */
        public boolean isEnableUT() {
        return true;
    }

    /**
     * 注意！！！是否需要
     *  该方法返回的true,请注意在子类调用onPause()方法中super.onPause()必须在onPause的最后面进行调用(如果不进行调用返回false){@link #needCallLeavePage()}
     * @return
     */
    public boolean needCallLeavePage(){
        return true;
    }
}
