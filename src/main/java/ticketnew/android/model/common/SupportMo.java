/*
 * Serializable supported-feature entry with a name, a description, a show flag, an integer type
 * and a sort value.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class SupportMo implements Serializable {
    public String name;
    public String desc;

    public boolean show;
    public int type;
    public int sort;
}
