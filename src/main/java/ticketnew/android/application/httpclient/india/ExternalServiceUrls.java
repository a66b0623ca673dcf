/*
 * Picks the base URL of the external service API, leaving a literal {v} for the caller to replace
 * with the API version.
 */
package ticketnew.android.application.httpclient.india;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.PrefsCache;

public class ExternalServiceUrls {

    public static String apiUrl(boolean secure){
        String base;
        // Debug mode 0 selects the www host, and any other value selects the t. host.
        if(AppInfo.getInstance().isDebuggable()) {
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            if(debugMode == 0){
                // https is used only when the HttpsMode preference (default true) and the caller's
                // secure flag are both true. For example, secure=false gives http even with
                // HttpsMode set.
                if(PrefsCache.getInstance().getBoolean("HttpsMode",true) && secure){
                    base = "https://www.booking.example/externalservices/ExternalService/v{v}";
                }else{
                    base = "http://www.booking.example/externalservices/ExternalService/v{v}";
                }

            }else{
                if(PrefsCache.getInstance().getBoolean("HttpsMode",true) && secure){
                    base = "https://t.booking.example/externalservices/ExternalService/v{v}";
                }else{
                    base = "http://t.booking.example/externalservices/ExternalService/v{v}";
                }
            }
        }else{
            // Non-debuggable builds always get the https www host, whatever the preferences or
            // flag.
            base = "https://www.booking.example/externalservices/ExternalService/v{v}";
        }
        return base;
    }
}
