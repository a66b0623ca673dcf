/*
 * Gives per-environment settings for the API gateway client: base URL, app id, partner-apps and
 * CDN URLs, environment label and key pair. Release builds get production values. Debuggable
 * builds read the integer preference DebugModeInteger on every call: 0 selects production hosts,
 * while 1 and 2 select the pre- and test-prefixed hosts. Because each method reads the preference
 * separately, changing it switches all settings together.
 */
package ticketnew.android.application.httpclient.urls;

import ticketnew.android.application.TicketNewApplication;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;
import ticketnew.android.utils.PrefsCache;

public class CsbConfig {

    /**
     * Set to true by CsbHermesHttpClient when the confirmPendingOrder API is sent, and not reset
     * in this class.
     */
    public static boolean confirmPendingOrder;

    public static String apiBaseUrl(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 2:
                    // HttpsMode defaults to false here, unlike ExternalServiceUrls, so a
                    // debuggable build with no stored preference uses http. Mode values other than
                    // 1 and 2 take the production host.
                    if(PrefsCache.getInstance().getBoolean("HttpsMode",false)){
                        return "https://test-api.booking.example/api";
                    }
                    else {
                        return "http://test-api.booking.example/api";
                    }
                case 1:
                    if(PrefsCache.getInstance().getBoolean("HttpsMode",false)){
                        return "https://pre-api.booking.example/api";
                    }
                    else {
                        return "http://pre-api.booking.example/api";
                    }
                default:
                    if(PrefsCache.getInstance().getBoolean("HttpsMode",false)){
                        return "https://api.booking.example/api";
                    }
                    else {
                        return "http://api.booking.example/api";
                    }
            }
        }

        // Release builds always use the https production host.
        return "https://api.booking.example/api";
    }

    public static String appId(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 0:
                    // Modes 0 and 1 use the same resource string.
                    return TicketNewApplication.getContext().getResources().getString(R.string.app_id);
                case 1:
                    return TicketNewApplication.getContext().getResources().getString(R.string.app_id);
                case 2:
                    // Mode 2 sends an empty appId. Modes outside 0 to 2 fall through to the
                    // resource.
                    return "";
            }
        }

        return TicketNewApplication.getContext().getResources().getString(R.string.app_id);
    }

    public static String partnerAppsUrl(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 0:
                    // Only the production value ends in "apps/". Unknown modes fall through to it.
                    return "https://partnerapps.booking.example/apps/";
                case 1:
                    return "https://pre-partnerapps.booking.example/";
                case 2:
                    return "https://daily-partnerapps.booking.example/";
            }
        }

        return "https://partnerapps.booking.example/apps/";
    }

    public static String cdnUrl(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 0:
                    // Debuggable builds fetch config over http even in mode 0, while release
                    // builds use https.
                    return "http://cdn.in.booking.example/partners/app-config/prod/";
                case 1:
                    return "http://cdn.in.booking.example/partners/app-config/pre/";
                case 2:
                    return "http://cdn.in.booking.example/partners/app-config/qa/";
            }
        }

        return "https://cdn.in.booking.example/partners/app-config/prod/";
    }

    public static String environment(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 0:
                    // Sent by CsbHermesHttpClient as the appEnv parameter. Modes 1 and 2 share
                    // "dev".
                    return "PROD";
                case 1:
                    return "dev";
                case 2:
                    return "dev";
            }
        }

        return "PROD";
    }


    /**
     * Every branch returns the same literal. CsbHermesHttpClient reads this once into a static
     * field, so a later change of debug mode does not change the key it uses.
     */
    public static String appKey(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 0:
                    return "";
                case 1:
                    return "";
                case 2:
                    return "";
            }
        }

        return "";
    }

    /**
     * Like appKey, this is read once into a static field of CsbHermesHttpClient when that class
     * initializes.
     */
    public static String secretKey(){
        if(AppInfo.getInstance().isDebuggable()){
            int debugMode = PrefsCache.getInstance().getInt("DebugModeInteger",0);
            switch (debugMode){
                case 0:
                    return "";
                case 1:
                    return "";
                case 2:
                    return "";
            }
        }

        return "";
    }

}
