/*
 * Serializable seat-lock result: a lock id plus three long values for lock time, lock seconds and
 * current time.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class LockSeatMo implements Serializable {

    public String lockId;
    public long lockTime;
    public long lockSecond;
    public long currentTime;
}
