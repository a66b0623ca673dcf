/*
 * Serializable tag attached to a theatre, with a link, a name and content text.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class CinemaTagMo implements Serializable{
    public String url;
    public String name;
    public String content;
}
