/*
 * Serializable banner record holding an image url, a redirect url and display attributes as
 * strings.
 */
package ticketnew.android.model.film;

import java.io.Serializable;

public class BannerMo implements Serializable {

    public String id;
    public String url;
    public String position;
    public String redirectUrl;
    public String bannerVersion;
    public String type;
    public String status;
}
