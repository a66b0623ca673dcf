/*
 * Parameters for the getValidBanner call, version 1.0.0, sent as a GET that does not require
 * login.
 */
package ticketnew.android.biz.banner;

import ticketnew.android.hermes.domain.RealRequest;

public class BannerRequest extends RealRequest {

    public String regionId;
    /**
     * queryHomeBanner sets this from its String argument, which is not checked against
     * PositionEnum.
     */
    public String position;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.banner.getValidBanner";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return true;
    }


    /**
     * Each constant's desc equals its own name, so desc and name() give the same text, e.g.
     * INDEX_TOP.
     */
    public static enum PositionEnum{
        HOMEPAGE("HOMEPAGE"), INDEX_TOP("INDEX_TOP"), INDEX_POP("INDEX_POP"), INDEX_BOTTOM("INDEX_BOTTOM")
        , NOWSHOWING("NOWSHOWING"), CINEMA("CINEMA"), EVENT("EVENT");
        public String desc;
        private PositionEnum(String desc){
            this.desc = desc;
        }

    }
}
