package ticketnew.android.utils;

import java.text.SimpleDateFormat;

/**
 * One short-date SimpleDateFormat per thread, in English and India time like DateFormatThreadLocal.
 */
public class ShortDateFormatThreadLocal extends DateFormatThreadLocal {
    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat format = super.initialValue();
        format.applyPattern("yyyy-MM-dd");
        return format;
    }
}
