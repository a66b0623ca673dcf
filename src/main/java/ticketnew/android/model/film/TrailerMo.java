/*
 * Serializable trailer record with a name, a video url, a background url and a language.
 */
package ticketnew.android.model.film;

import java.io.Serializable;

public class TrailerMo implements Serializable {
    public String name;
    public String url;
    public String bgUrl;
    public String language;
}
