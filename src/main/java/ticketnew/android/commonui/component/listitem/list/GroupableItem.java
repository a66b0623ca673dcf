/*
 * Lets an item supply a ListItem that stands for its group.
 */
package ticketnew.android.commonui.component.listitem.list;

import ticketnew.android.commonui.component.listitem.core.ListItem;

/***
 * 提供从ListItem转化为可分组的ListItem
 *
 */

public interface GroupableItem {
    ListItem getGroupItem();
}
