/*
 * Builds the web page frame: a provider label, a top progress bar and a pull container that wraps
 * the host's content view. canHandle only watches page lifecycle actions (started, progress,
 * finished, error, background) to drive the progress bar, background and provider label, and it
 * returns false for each of them. handleIntent takes toolbar, menu, pull and progress-bar actions
 * and turns them into host events or flag changes. The canPullDown and pullRefreshing flags are
 * shared with PullRefreshCallback, which reads them as the container's top and bottom edge checks.
 */
package ticketnew.android.web.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.ui.R;
import ticketnew.android.web.api.ActionRegistry;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Plugin;
import ticketnew.android.web.core.H5PageHost;
import ticketnew.android.web.env.AppEnvironment;
import ticketnew.android.web.refresh.H5PullContainer;
import ticketnew.android.web.refresh.RefreshHandler;
import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.ProviderUtils;
import ticketnew.android.web.view.H5Progress;

public class H5ContentView implements H5Plugin {
    /**
     * Built during field initialisation, before the constructor body runs. The callback only
     * stores this reference; its getView reads host and pullContainer later, so it must not be
     * used before initViews has run.
     */
    private RefreshHandler pullCallback = new PullRefreshCallback(this);
    H5PullContainer pullContainer; // 弹性布局
    H5PageHost host;

    private TextView providerText;
    private H5Progress progressBar;
    private View rootView;
    private View contentView;

    /**
     * Read by PullRefreshCallback.isAtTop. It starts false and changes only through the
     * canPullDown action.
     */
    boolean canPullDown;
    /**
     * Read by PullRefreshCallback.isAtBottom. It also decides whether the provider label is shown.
     */
    boolean pullRefreshing; // 能否下拉刷新
    private boolean showProgressBar; // 是否显示进度条

    public H5ContentView(H5PageHost host) {
        this.host = host;
        this.canPullDown = false;
        this.pullRefreshing = false;// 默认不能下拉刷新
        this.showProgressBar = false;// 默认不显示进度条

        // Runs after the defaults are set, because updateProviderVisibility reads pullRefreshing.
        // With false, the label starts visible.
        initViews();
    }

    @Override
    public void release() {
        // Only the host reference is dropped, and the inflated views stay in place.
        host = null;
    }

    public View getView() {
        return rootView;
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated with a null parent, so layout params from the root element are not applied;
        // that is what the lint suppression covers.
        rootView = LayoutInflater.from(host.getContext().getContext()).inflate(R.layout.h5_web_content, null);
        contentView = rootView.findViewById(R.id.h5_web_content);
        providerText = (TextView) rootView.findViewById(R.id.tv_h5_provider);
        progressBar = (H5Progress) rootView.findViewById(R.id.pb_h5_progress);
        pullContainer = (H5PullContainer) rootView.findViewById(R.id.pc_h5_container); // 上拉刷新，下拉刷新布局
        // The host's web content becomes the child of the pull container, so pulling moves the
        // page itself.
        pullContainer.setContentView(host.getContentView());
        pullContainer.setPullAdapter(pullCallback);

        updateProviderVisibility();
    }

    private void updateProviderVisibility() {
        // A page that enables pull refresh loses the provider label, and disabling it brings the
        // label back.
        if (pullRefreshing) { // 支持下拉刷新，去除三关供应商显示
            providerText.setVisibility(View.GONE);
        } else {
            providerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerActions(ActionRegistry actionRegistry) {
        // These names are the only actions this plugin registers, and both canHandle and
        // handleIntent branch on them.
        actionRegistry.addAction("h5PageStarted");
        actionRegistry.addAction("h5PageProgress");
        actionRegistry.addAction("h5PageFinished");
        actionRegistry.addAction("h5PagePhysicalBack");
        actionRegistry.addAction("h5PageError");
        actionRegistry.addAction("h5ToolbarBack");
        actionRegistry.addAction("h5ToolbarClose");
        actionRegistry.addAction("h5ToolbarReload");
        actionRegistry.addAction("optionMenu");
        actionRegistry.addAction("titleClick");
        actionRegistry.addAction("subtitleClick");
        actionRegistry.addAction("closeWebview");
        actionRegistry.addAction("pullRefresh");
        actionRegistry.addAction("canPullDown");
        actionRegistry.addAction("showProgressBar");
        actionRegistry.addAction("h5PageBackground");
    }

    @Override
    public boolean canHandle(H5Intent intent) {
        String action = intent.getAction();
        JSONObject params = intent.getParams();
        // Back actions get no lifecycle work here; handleIntent turns them into h5PageBack.
        if ("h5PagePhysicalBack".equals(action) || "h5ToolbarBack".equals(action)) {
            // 点击返回键或者点击左上角返回
            return false;
        } else if ("h5PageStarted".equals(action)) {
            // H5页面开始加载
            if (showProgressBar) {
                // The bar appears only after a showProgressBar action with showProgress true,
                // since the flag defaults to false.
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if ("h5PageFinished".equals(action)) {
            // H5页面加载完毕
            progressBar.updateProgress(View.GONE);

            // Finish and error end the same way: the bar is hidden and the provider label is
            // refreshed.
            onPageLoaded(params);
        } else if ("h5PageError".equals(action)) {
            // 出错
            progressBar.updateProgress(View.GONE);
            onPageLoaded(params);
        } else if ("h5PageProgress".equals(action)) {
            // 加载进度条
            int progress = BundleUtils.getInt(params, "progress");
            progressBar.updateProgress(progress);
        } else if ("h5PageBackground".equals(action)) {
            int backgroundColor = BundleUtils.getInt(params, "backgroundColor");
            // The int is used as a packed color. A later finish or error overwrites it with the
            // h5_provider color in onPageLoaded.
            contentView.setBackgroundColor(backgroundColor);
        }
        // Every action, including ones acted on above, returns false here.
        return false;
    }

    @Override
    public boolean handleIntent(H5Intent intent) {
        String action = intent.getAction();
        JSONObject params = intent.getParams();
        if ("titleClick".equals(action) || "optionMenu".equals(action) || "subtitleClick".equals(action)) {
            // 点击标题或者点击选项菜单
            host.getDispatcher().sendEvent(action, null, null);
        } else if ("pullRefresh".equals(action)) {
            // A missing key counts as false. notifyViewChanged lets the container pick up the new
            // edge state reported by the callback.
            this.pullRefreshing = BundleUtils.getBoolean(params, "pullRefresh", false);
            updateProviderVisibility();
            pullContainer.notifyViewChanged();
        } else if ("canPullDown".equals(action)) {
            // Unlike the constructor default, a missing key here means true.
            this.canPullDown = BundleUtils.getBoolean(params, "canPullDown", true);
        } else if ("closeWebview".equals(action)) {
            // 关闭H5 webview
            host.sendEvent("h5PageClose", null);
        } else if ("h5PagePhysicalBack".equals(action) || "h5ToolbarBack".equals(action)) {
            // 点击返回键或者点击左上角返回
            host.sendEvent("h5PageBack", null);
        } else if ("h5ToolbarClose".equals(action)) {
            // 点击左上角关闭"X"
            host.sendEvent("h5PageClose", null);
        } else if ("h5ToolbarReload".equals(action)) {
            // 重新加载
            host.sendEvent("h5PageReload", null);
        } else if ("showProgressBar".equals(action)) {
            // 是否显示web顶部加载的进度条
            showProgressBar = BundleUtils.getBoolean(params, "showProgress", false);
            // Turning the bar off hides it at once, while turning it on waits for the next
            // h5PageStarted.
            if (!showProgressBar) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Only actions listed above return true.
            return false;
        }
        return true;
    }

    private void onPageLoaded(JSONObject params) {
        // The bar is hidden whatever showProgressBar says.
        progressBar.setVisibility(View.GONE);
        pullContainer.fitContent();
        // The provider name comes from the host's current URL.
        String providerName = ProviderUtils.getProviderName(host.getUrl());
        int color = AppEnvironment.getContext().getColor(R.color.h5_provider);
        contentView.setBackgroundColor(color);
        // With no provider name the label text is cleared, but its visibility is left as
        // updateProviderVisibility set it.
        if (!TextUtils.isEmpty(providerName)) {
            String content = AppEnvironment.getContext().getString(R.string.h5_provider, providerName);
            providerText.setText(content);
        } else {
            providerText.setText("");
        }
    }
}
