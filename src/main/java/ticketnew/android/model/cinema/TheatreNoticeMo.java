/*
 * Serializable theatre notice made up of a title, a link and a longer description.
 */
package ticketnew.android.model.cinema;

import java.io.Serializable;

public class TheatreNoticeMo implements Serializable {
	public String title;
	public String url;
	public String description;
}
