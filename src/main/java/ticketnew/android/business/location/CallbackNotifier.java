/*
 * Main-thread task that hands one location result, null on failure, to every callback the service
 * is waiting on.
 */
package ticketnew.android.business.location;

class CallbackNotifier implements Runnable {
    final LocationService service;
    final RegionLocation result;

    CallbackNotifier(LocationService locationService, RegionLocation locationResult) {
        service = locationService;
        result = locationResult;
    }

    @Override
    public void run() {
        // Walking backwards lets remove(i) shrink the list without skipping entries, so callbacks
        // fire newest first and the list ends empty.
        for (int i = service.pendingCallbacks.size() - 1; i >= 0; --i) {
            service.pendingCallbacks.remove(i).onLocationResult(result);
        }
    }
}
