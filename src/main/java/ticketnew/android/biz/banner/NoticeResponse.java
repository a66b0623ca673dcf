/*
 * Reply class for queryNotice, taking all its fields from TheatreNoticeMo.
 */
package ticketnew.android.biz.banner;

import ticketnew.android.model.cinema.TheatreNoticeMo;

public class NoticeResponse extends TheatreNoticeMo {
}
