/*
 * Guard that handles nothing: check always returns false, so every error stays with the caller.
 */
package ticketnew.android.user.core.api;

class NoOpGuard implements Guard {

    final GuardManager owner;

    NoOpGuard(GuardManager owner) {
        this.owner = owner;
    }

    // 不处理任何错误
    @Override
    public boolean check(int code, String message) {
        return false;
    }
}
