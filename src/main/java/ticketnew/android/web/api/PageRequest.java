/*
 * Mutable holder that pairs a launch Bundle with the listeners to notify about the page it starts;
 * FakeHome fills a new one on each click.
 */
package ticketnew.android.web.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PageRequest {

    private Bundle bundle;

    private List<PageListener> listeners = new ArrayList<>();

    public List<PageListener> getListeners() {
        // Returns the live list, so callers can change it without the null and duplicate checks of
        // addListener.
        return listeners;
    }

    public void addListener(PageListener listener) {
        // Null and already-present listeners, compared by equals, are skipped, so adding the same
        // listener twice leaves one entry.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
