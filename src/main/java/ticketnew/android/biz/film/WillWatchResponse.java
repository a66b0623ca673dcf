/*
 * Reply to willWatch, carrying a single boolean result.
 */
package ticketnew.android.biz.film;

import java.io.Serializable;

public class WillWatchResponse implements Serializable {
    public boolean result;
}
