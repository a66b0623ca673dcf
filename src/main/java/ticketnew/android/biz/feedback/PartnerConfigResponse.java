/*
 * Serializable holder for partner configuration: version name and code, H5 and data update
 * timestamps, the force-update flag and prompt, and an offer URL.
 */
package ticketnew.android.biz.feedback;

import java.io.Serializable;

public class PartnerConfigResponse implements Serializable {
    public String appVersion;
    public int appVersionCode;
    public String h5UpdatedTime;
    // 接口更新时间
    public String dataUpdatedTime;
    // 是否强制要求更新
    public boolean isForceUpdate;
    // 更新提示信息
    public String updateMessage;
    public String offerUrl;
}
