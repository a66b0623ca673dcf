/*
 * Serializable holder for a list of search results of any element type; the constructor keeps the
 * caller's list reference without copying it.
 */
package ticketnew.android.domain;

import java.io.Serializable;
import java.util.List;

public class SearchData<T> implements Serializable{
    public List<T> searchData;

    public SearchData(List<T> searchData) {
        this.searchData = searchData;
    }
}
