/*
 * City list reply, split into a hots list and an all list of regions.
 */
package ticketnew.android.biz.region;

import java.io.Serializable;
import java.util.ArrayList;

import ticketnew.android.model.region.RegionMo;

public class RegionsResponse implements Serializable {
    public ArrayList<RegionMo> hots;
    public ArrayList<RegionMo> all;
}
