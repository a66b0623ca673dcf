/*
 * Builds banner and notice queries for a region and sends them asynchronously through the
 * inherited asyncRequest. Each public method wraps its payload, a BannerRequest or a
 * NoticeRequest, in a HermesRequest. That wrapper carries a type code, the class the reply is read
 * into, and the caller's listener.
 */
package ticketnew.android.biz.banner;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;

public class BannerBusinessService extends BaseHermesService {

    /**
     * Type codes for HermesRequest.requestType; they are distinct only within this service, since
     * CinemaBusinessService also uses 0 and 1.
     */
    private static final int QUERY_HOME_BANNER = 0;
    private static final int QUERY_NOTICE_BY_CITY = 1;

    public void queryHomeBanner(String regionId, String position, OnHermesResponseListener listener) {
        BannerRequest bannerRequest = new BannerRequest();
        bannerRequest.regionId = regionId;
        bannerRequest.position = position;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_HOME_BANNER;
        request.realRequest = bannerRequest;
        request.responseClz = BannerResponse.class;
        request.listener = listener;

        asyncRequest(request);
    }
    public void queryNotice(String regionId, OnHermesResponseListener listener) {
        NoticeRequest noticeRequest = new NoticeRequest();
        noticeRequest.regionId = regionId;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_NOTICE_BY_CITY;
        request.realRequest = noticeRequest;
        request.responseClz = NoticeResponse.class;
        request.listener = listener;

        asyncRequest(request);
    }
}
