package ticketnew.android.web.core;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.H5Target;

/**
 * The intent the bus carries. One that came from a page's script has a callback id: whatever a
 * plugin merges into it later, and an error set on it, goes back to that page.
 */
public class H5Message implements H5Intent {

    private String action;
    private JSONObject params;
    private String callbackId;
    private Error error = Error.NONE;
    private H5Target target;

    public H5Message() {
    }

    public H5Message(String action) {
        this.action = action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getName() {
        return action;
    }

    @Override
    public String getCallbackId() {
        return callbackId;
    }

    void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public H5Target getTarget() {
        return target;
    }

    @Override
    public void setTarget(H5Target target) {
        this.target = target;
    }

    @Override
    public boolean isClosed() {
        return target == null;
    }

    @Override
    public JSONObject getParams() {
        return params;
    }

    @Override
    public void setParams(JSONObject params) {
        this.params = params;
    }

    @Override
    public boolean putParam(String key, Object object) {
        if (params == null) {
            params = new JSONObject();
        }
        params.put(key, object);
        return true;
    }

    @Override
    public boolean mergeParams(JSONObject object) {
        if (params == null) {
            params = new JSONObject();
        }
        params.putAll(object);
        return reply();
    }

    @Override
    public Error getError() {
        return error;
    }

    @Override
    public boolean setError(Error error) {
        this.error = error;
        return reply();
    }

    private boolean reply() {
        if (callbackId == null || !(target instanceof H5Page)) {
            return false;
        }
        ((H5Page) target).getDispatcher().postIntent(this);
        return true;
    }
}
