/*
 * Base for pluggable HTTP clients that HttpClientFactory builds per request. Subclasses need a
 * public constructor taking HermesRequest, perform the blocking call, judge success and support
 * cancel.
 */
package ticketnew.android.hermes.domain;

public abstract class HermesHttpClient {
    protected HermesRequest hermesRequest;

    public HermesHttpClient(HermesRequest hermesRequest) {
        this.hermesRequest = hermesRequest;
    }

    public abstract void cancel();
    public abstract HermesResponse doHttpRequest(HermesRequest request);
    public abstract boolean isSuccess(HermesResponse response);
}
