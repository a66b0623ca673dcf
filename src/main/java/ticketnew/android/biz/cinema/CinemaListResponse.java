package ticketnew.android.biz.cinema;

import java.io.Serializable;
import java.util.List;

import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.common.FilterMo;

/**
 * Reply for queryCinemaListByCity: the cinemas plus filter options, whose FilterMo comes from the
 * model.common package.
 */
public class CinemaListResponse implements Serializable {
    public List<TheatreMo> cinemas;
    public List<FilterMo> filters;
}
