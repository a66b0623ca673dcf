/*
 * Serializable seat area within a schedule: name, price, total and available seat counts, an
 * external area id, an fbAvailable flag and a selection mode.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class ShowClassMo implements Serializable {
    public int price;
    public String areaName;
    public int seatCount;
    public String extAreaId;
    public boolean fbAvailable;
    public int availableSeatCount;
    public int selectionMode;
}
