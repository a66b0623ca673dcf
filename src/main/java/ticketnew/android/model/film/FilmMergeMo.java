/*
 * Serializable record pairing one certificate, language and version string for a film.
 */
package ticketnew.android.model.film;

import java.io.Serializable;

public class FilmMergeMo implements Serializable {
    public String certificate;
    public String language;
    public String version;
}
