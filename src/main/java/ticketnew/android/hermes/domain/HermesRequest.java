/*
 * Mutable description of one call: the API request, listener, expected response class,
 * task-replacement type key, interceptor, and HTTPS and login-UI flags.
 */
package ticketnew.android.hermes.domain;

import java.io.Serializable;

public class HermesRequest implements Serializable{
    public boolean needHttps = false;
    public boolean needLoginUi = true;
    public Class responseClz;
    public RealRequest realRequest;
    public OnHermesResponseListener listener;
    public int requestType;
    public HermesInterceptor interceptor;
}
