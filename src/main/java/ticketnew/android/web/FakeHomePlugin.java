/*
 * Plugin that registers one action, externalPlugin, and answers it by merging a JSON object keyed
 * by the action name into the intent's params.
 */
package ticketnew.android.web;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.api.ActionRegistry;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Plugin;

class  FakeHomePlugin implements H5Plugin {

    final FakeHome home;

    FakeHomePlugin(FakeHome home){
        this.home = home;
    }

    @Override
    public boolean canHandle(H5Intent intent) {
        // Reports no intent as handleable; the externalPlugin action is made known only through
        // registerActions.
        return false;
    }

    @Override
    public void registerActions(ActionRegistry actionRegistry) {
        actionRegistry.addAction("externalPlugin");
    }

    @Override
    public boolean handleIntent(H5Intent intent) {
        String action = intent.getAction();
        if ("externalPlugin".equals(action)){
            JSONObject ret = new JSONObject();
            // The reply's key is the action string itself, so the caller finds the result under
            // externalPlugin in the merged params.
            ret.put(action, "by jordan!");
            intent.mergeParams(ret);
        }
        return true;
    }

    @Override
    public void release() {

    }
}
