/*
 * Common shape of a component bound to an H5Target, holding JSON params, a name and a closed
 * state.
 */
package ticketnew.android.web.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Component {

    H5Target getTarget();

    void setTarget(H5Target target);

    boolean isClosed();

    JSONObject getParams();

    void setParams(JSONObject params);

    String getName();

}
