/*
 * Contract for list entries that supply their own row View, given convertView and parent.
 */
package ticketnew.android.commonui.component.listitem.core;

import android.view.View;
import android.view.ViewGroup;

public interface ListItem {
    /**
     * 获取view
     */
    public View getView(View convertView, ViewGroup parent);


}
