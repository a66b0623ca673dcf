/*
 * Serializable promotion that carries only a name.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class Promotion implements Serializable {
    public String name;
}
