/*
 * A list of BannerMo, used as the reply class for queryHomeBanner.
 */
package ticketnew.android.biz.banner;

import java.util.ArrayList;

import ticketnew.android.model.film.BannerMo;

public class BannerResponse extends ArrayList<BannerMo> {
}
