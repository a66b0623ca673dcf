/*
 * Handles every error by showing its message as a toast and reporting it as handled.
 */
package ticketnew.android.user.core.api;

import ticketnew.android.user.util.ToastUtil;

public class DefaultGuard implements Guard {
    @Override
    public boolean check(int code, String message) {
        ToastUtil.showToast(message);
        return true;
    }
}
