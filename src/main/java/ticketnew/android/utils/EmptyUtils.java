/*
 * Null-tolerant checks and bulk operations for lists, strings and maps, where null counts as
 * empty.
 */
package ticketnew.android.utils;

import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class EmptyUtils {
    public static boolean isEmpty(@Nullable List<?> list) {
        return list == null || list.size() == 0;
    }

    public static void clear(List<?> items) {
        if (items == null) {
            return;
        }
        items.clear();
    }

    public static void addAll(List items, List<?> data) {
        // Does nothing if the target is null or the source is null or empty.
        if (items == null || isEmpty(data)) {
            return;
        }
        items.addAll(data);
    }

    public static boolean isEmpty(@Nullable String string) {
        // Null and "" are empty, but a string of spaces is not.
        return string == null || string.length() == 0 || string.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.size() == 0;
    }
}
