/*
 * Serializable holder for a single TheatreMo, stored in the field cinemas.
 */
package ticketnew.android.biz.cinema;

import java.io.Serializable;

import ticketnew.android.model.cinema.TheatreMo;

public class CinemaDetailResponse implements Serializable {
    public TheatreMo cinemas;

}
