/*
 * Shared analytics constants: a platform label, an unpaid-order window, an order-state enum
 * pairing display titles with codes 0 to 6, two global parameter keys, and the PAGE_NAME table
 * that UTWrapper uses to turn a suffix-stripped class name into a reporting page name.
 */
package ticketnew.android.commonui.component.analysis.alicloud;

import java.util.HashMap;

/**
 * 功能描述:阿里云自定义统计常量说明
 *
 */
public class Constants {
    public static String app = "Android"; //"Android"/"IOS"

    /**
     * Milliseconds: 10 * 60 * 1000 = 600000.
     */
    public final static long UnpayOrderDuration = 10 * 60 * 1000;//10 minutes for unpayorder

    //历史订单状态类型
    public enum OrderState {
        ALL("All", 0),
        UNPAY("Unpaid", 1),
        PENDING("Pending", 2),
        UPCOMING("Upcoming", 3),
        PAST("Past", 4),
        REFUND("Refunded", 5),
        FAILED("Failed", 6);
        public int code;//封装成0-6对应各个类型
        public String title;//订单状态标题

        /**
         * The title comes first and the code second, matching the argument order in each constant
         * above.
         */
        OrderState(String title, int code) {
            this.code = code;
            this.title = title;
        }
    }

    //全局参数
    public static final String spm = "spm";
    public static final String sqm = "sqm";

    //=========页面编号===================================
    public static HashMap<String, String> PAGE_NAME = new HashMap<>();

    static {
        // Keys are class simple names with the Activity or Fragment suffix removed, keeping the
        // class's own case, so LoginActivity maps to loginPage; classes not listed here report
        // their stripped name unchanged.
        PAGE_NAME.put("Login", "loginPage");
        //影片列表
        PAGE_NAME.put("NowplayingFilmlist", "nowShowingList");
        //影院列表
        PAGE_NAME.put("CinemaList", "cinemaList");

        PAGE_NAME.put("CinemaListWithFilm", "movieSelectedCinemaList");
        PAGE_NAME.put("FilmlistInOneTheatre", "cinemaSelectedMovieList");
        //选座
        PAGE_NAME.put("SelectSeat", "seatSelectingPage");
        //FB
        PAGE_NAME.put("FBList", "fbSelectingPage");
        //订单详情
        PAGE_NAME.put("MovieBookingInfo", "orderSummaryPage");
        //成功页面
        PAGE_NAME.put("BookingResult","ticketResultPage");
    }
}
