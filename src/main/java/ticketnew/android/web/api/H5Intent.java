/*
 * A component that names an action and a callback id, takes params one key at a time or as a
 * merged JSON object, and records an Error outcome.
 */
package ticketnew.android.web.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Intent extends H5Component {

    enum Error {
        NONE,
        NOT_FOUND,
        INVALID_PARAM,
        UNKNOWN_ERROR,
        FORBIDDEN
    }

    String getAction();

    String getCallbackId();

    boolean putParam(String key, Object object);

    boolean mergeParams(JSONObject object);

    Error getError();

    boolean setError(Error error);

}
