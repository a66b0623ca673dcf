/*
 * Creates HermesHttpClient instances by reflection from a class registered through setClientClass,
 * passing each request to that class's public constructor taking one HermesRequest.
 */
package ticketnew.android.hermes.core;

import java.lang.reflect.Constructor;

import ticketnew.android.hermes.domain.HermesHttpClient;
import ticketnew.android.hermes.domain.HermesRequest;

public class HttpClientFactory {
    private static Class<? extends HermesHttpClient> clientClass;

    public static void setClientClass(Class<? extends HermesHttpClient> clientClass) {
        HttpClientFactory.clientClass = clientClass;
    }

    /**
     * Returns null when no class is set, when the class lacks a public (HermesRequest)
     * constructor, or when construction throws; HermesAsyncTask then answers with its default
     * failure response.
     */
    public static HermesHttpClient createClient(HermesRequest hermesRequest){
        if (clientClass == null){
            return null;
        }
        try {
            Constructor constructor = clientClass.getConstructor(new Class[]{HermesRequest.class});
            return (HermesHttpClient) constructor.newInstance(hermesRequest);
        } catch (Exception e) {
            return null;
        }
    }
}
