/*
 * Callback contract that hands a selected page its arguments as an Android Bundle.
 */
package ticketnew.android.domain;

import android.os.Bundle;

public interface PageSelectListener {
    void onPageSelect(Bundle bundle);
}
