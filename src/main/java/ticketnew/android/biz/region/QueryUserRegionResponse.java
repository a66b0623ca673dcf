/*
 * City found for a coordinate: its id, name and googleName.
 */
package ticketnew.android.biz.region;

import java.io.Serializable;

public class QueryUserRegionResponse implements Serializable {
    public String id;
    public String name;
    public String googleName;
}
