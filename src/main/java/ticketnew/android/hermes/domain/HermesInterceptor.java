/*
 * Hook that receives a HermesResponse for processing; each HermesRequest can carry one.
 */
package ticketnew.android.hermes.domain;

public interface HermesInterceptor {
    void process(HermesResponse response);
}
