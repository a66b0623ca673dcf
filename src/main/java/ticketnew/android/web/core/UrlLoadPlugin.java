/*
 * Plugin that turns page-load intents into bus messages and toolbar menu intents into page events.
 * A request to load a URL or data is posted again on the environment message bus under a new
 * action name, with the intent's params and target. A toolbar menu click is wrapped and sent to
 * the page's front end through the page's dispatcher. Any other action makes handleIntent return
 * false.
 */
package ticketnew.android.web.core;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.api.ActionRegistry;
import ticketnew.android.web.api.H5Dispatcher;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.H5Plugin;
import ticketnew.android.web.env.H5Environment;

public class UrlLoadPlugin implements H5Plugin {


    @Override
    public void release() {

    }

    @Override
    public boolean canHandle(H5Intent intent) {
        return false;
    }

    @Override
    public boolean handleIntent(H5Intent intent) {
        String action = intent.getAction();
        if ("h5PageShouldLoadUrl".equals(action)) {
            this.loadUrl(intent);
        } else if ("h5PageShouldLoadData".equals(action)) {
            this.loadData(intent);
        } else if ("h5ToolbarMenuBt".equals(action)) {
            // 页面点击的toolbar的某个menu，传递到对应页面的前端，有页面的前端进行对应的处理
            JSONObject param = intent.getParams();
            // The original params go under a data key, so the front end receives an object whose
            // data field holds them in the toolbarMenuClick event.
            JSONObject paramClone = new JSONObject();
            paramClone.put("data", param);

            // Requires the intent's target to be an H5Page; any other target throws
            // ClassCastException here.
            H5Page page = (H5Page) intent.getTarget();
            H5Dispatcher dispatcher = page.getDispatcher();
            dispatcher.sendEvent("toolbarMenuClick", paramClone, null);

        } else {
            return false;
        }

        return true;
    }

    /**
     * The URL loader and the data loader differ only in the action name given to the new message;
     * both pass on the intent's params and target.
     */
    private void loadUrl(H5Intent intent) {
        H5Message message = new H5Message("h5PageDoLoadUrl");
        message.setParams(intent.getParams());
        message.setTarget(intent.getTarget());
        H5Environment.getMessageBus().post(message);
    }

    private void loadData(H5Intent intent) {
        H5Message message = new H5Message("h5PageLoadData");
        message.setParams(intent.getParams());
        message.setTarget(intent.getTarget());
        H5Environment.getMessageBus().post(message);
    }

    /**
     * register action this plugin can handle
     */
    @Override
    public void registerActions(ActionRegistry actionRegistry) {
        actionRegistry.addAction("h5PageShouldLoadData");
        actionRegistry.addAction("h5ToolbarMenuBt");
    }
}
