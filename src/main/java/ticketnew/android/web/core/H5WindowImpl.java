package ticketnew.android.web.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.H5Target;
import ticketnew.android.web.api.H5Window;
import ticketnew.android.web.api.PageListener;
import ticketnew.android.web.api.StorageHost;

/**
 * A window: a stack of pages. The listeners of a launch request hear of the next page added.
 */
public class H5WindowImpl extends AbstractH5Target implements H5Window {

    private String title;
    private final Stack<H5Page> stack = new Stack<>();
    private final List<PageListener> listeners = new ArrayList<>();
    private final WebConfigHolder configHolder = new WebConfigHolder(null);

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public H5Page getTop() {
        return stack.isEmpty() ? null : stack.peek();
    }

    @Override
    public Stack<H5Page> getStack() {
        return stack;
    }

    @Override
    public void addListener(PageListener pageListener) {
        if (!listeners.contains(pageListener)) {
            listeners.add(pageListener);
        }
    }

    @Override
    public boolean isActive() {
        return !stack.isEmpty();
    }

    @Override
    public StorageHost getStorageHost() {
        return configHolder;
    }

    @Override
    public synchronized boolean addChild(H5Target child) {
        if (!super.addChild(child) || !(child instanceof H5Page)) {
            return false;
        }
        H5Page page = (H5Page) child;
        stack.push(page);
        configHolder.setUrl(page.getUrl());
        List<PageListener> ready = new ArrayList<>(listeners);
        listeners.clear();
        for (PageListener listener : ready) {
            listener.onPageReady(page);
        }
        return true;
    }

    @Override
    public synchronized boolean removeChild(H5Target child) {
        stack.remove(child);
        return super.removeChild(child);
    }
}
