/*
 * Serializable theatre record holding location, ticket limits, status, display flags, a notice,
 * tags and supported features. getLatLong and getNoticeTitle return null when their parts are
 * missing. clone makes a shallow copy, so lists and the notice object are shared with the
 * original. equals compares only id.
 */
package ticketnew.android.model.cinema;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ticketnew.android.model.common.CinemaTagMo;
import ticketnew.android.model.common.SupportMo;

public class TheatreMo implements Serializable {

    public String	address;
    public double 	distance;
    public int maxTicket;
    public int	    minTicket;
    public String id;
    public String name;
    public String ErrDesc;
    public String status;
    public String statusMessage;
    public boolean hiddenAvailableSeat;
    public boolean hiddenPrice;
    public boolean loadAllSeat;
	public boolean favorite;
    public String latitude;
    public String longitude;
    public TheatreNoticeMo notice;
	public List<CinemaTagMo> tags;

    public ArrayList<SupportMo> supports;

    public TheatreMo() {

    }

    public TheatreMo(TheatreNoticeMo mo) {
        // Builds a theatre that carries only a notice; all other fields keep their defaults.
        notice = mo;
    }

    public String getLatLong() {
        // Both parts must be non-empty: latitude "12.9" and longitude "80.2" give "12.9,80.2";
        // otherwise the result is null.
        return (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) ? (latitude + "," + longitude) : null;
    }

    public String getNoticeTitle() {
        return (notice != null && !TextUtils.isEmpty(notice.title)) ? notice.title : null;
    }

    @Override
    public TheatreMo clone() {
        TheatreMo other = new TheatreMo();
        other.address = this.address;
        other.distance = this.distance;
        other.maxTicket = this.maxTicket;
        other.minTicket = this.minTicket;
        other.id = this.id;
        other.name = this.name;
        other.supports = this.supports;
        other.ErrDesc = this.ErrDesc;
        other.status = this.status;
        other.statusMessage = this.statusMessage;
        other.hiddenAvailableSeat = this.hiddenAvailableSeat;
        other.hiddenPrice = this.hiddenPrice;
        other.longitude = this.longitude;
        other.latitude = this.latitude;
        other.notice = this.notice;
        other.loadAllSeat = this.loadAllSeat;
		other.tags = this.tags;
		other.favorite = this.favorite;
        return other;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TheatreMo) {
            String otherId = ((TheatreMo) o).id;
            // Equality is by id only; a null id on the other object gives false, even when both
            // ids are null.
            return otherId != null && otherId.equals(this.id);
        }
        return false;
    }
}
