/*
 * Serializable date entry with display text; equality compares only TimeStamp and ignores
 * DisplayDate.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class DateMo implements Serializable {
    public long TimeStamp;
    public String DisplayDate;

	@Override
	public boolean equals(Object o) {
		return o instanceof  DateMo && TimeStamp == ((DateMo) o).TimeStamp;
	}
    
}
