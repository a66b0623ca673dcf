/*
 * Serializable filter that groups a list of region records under one name.
 */
package ticketnew.android.model.region;

import java.io.Serializable;
import java.util.List;

public class RegionFilterMo implements Serializable {
    public String filterName;
    public List<RegionMo> regions;
}
