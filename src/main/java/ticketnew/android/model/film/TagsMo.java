/*
 * Serializable tag record with a name, content text and a url.
 */
package ticketnew.android.model.film;

import java.io.Serializable;

public class TagsMo implements Serializable {
    public String name;
    public String content;
    public String url;
}
