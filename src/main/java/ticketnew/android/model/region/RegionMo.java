/*
 * Serializable region identified by id and name, with value equality over both fields.
 */
package ticketnew.android.model.region;

import android.text.TextUtils;

import java.io.Serializable;

public class RegionMo implements Serializable {

    public String id;

    public String name;

    public RegionMo() {
    }

    public RegionMo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RegionMo)) {
            return false;
        }

        // Equal only when both id and name match; TextUtils.equals treats two nulls as equal.
        return o != null && TextUtils.equals(id, ((RegionMo) o).id) && TextUtils.equals(name, ((RegionMo) o).name);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, with null counting as 0, so equal regions hash
        // alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return id + " -- " + name;
    }
}
