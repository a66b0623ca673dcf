/*
 * Process-wide singleton, created lazily by a holder class, that routes error checks to one Guard.
 * It starts with a DefaultGuard; if the field is null, getGuard builds a NoOpGuard and keeps it.
 */
package ticketnew.android.user.core.api;

public class GuardManager {

    private Guard guard = new DefaultGuard();

    private GuardManager() {
    }

    public static GuardManager getInstance() {
        return InstanceHolder.instance;
    }

    public Guard getGuard() {
        if (guard == null) {
            guard = createGuard();
        }
        return guard;
    }

    public Guard createGuard() {
        return new NoOpGuard(this);
    }

    public boolean check(int code, String message) {
        return getGuard().check(code, message);
    }

    private static class InstanceHolder {
        public static GuardManager instance = new GuardManager();
    }
}
