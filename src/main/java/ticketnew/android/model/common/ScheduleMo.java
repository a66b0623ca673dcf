/*
 * Serializable show schedule: id, language, certificate, screen, seat counts, show and close
 * times, and a list of seat areas, each a ShowClassMo with its own price and counts.
 */
package ticketnew.android.model.common;

import java.io.Serializable;
import java.util.List;

public class ScheduleMo  implements Serializable {
    public String id;
    public String language;
    public String certificate;

    public String message;
    public String screen;
	
    public int seatCount;

    public long closeTime;
    public long showtime;

    public boolean allSeat;

    public String version;

    public int availableSeatCount;

    public List<ShowClassMo> scheduleAreas;

    public boolean payAtCounter;
}
