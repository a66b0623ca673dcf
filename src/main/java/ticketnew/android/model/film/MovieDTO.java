/*
 * Serializable film summary holding an id, a name, two poster strings and a release date.
 */
package ticketnew.android.model.film;

import java.io.Serializable;

public class MovieDTO implements Serializable {
    public String id;
    public String displayName;
    public String poster;
    public String bigPoster;
    public long releaseDate;
}
