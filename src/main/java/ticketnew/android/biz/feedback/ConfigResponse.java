/*
 * Plain serializable holder that checkVersion has the reply parsed into: latest version name and
 * code, force-update flag and message, counts and display flags.
 */
package ticketnew.android.biz.feedback;

import java.io.Serializable;

public class ConfigResponse implements Serializable {
    public boolean isShowBrandLogo;
    public String appVersion;
    public int appVersionCode;
    public boolean isForceUpdate;
    public String updateMessage;
    public int regionCount;
    public int cinemaCount;

    public boolean isPhonePe;
}
