/*
 * A target holding a titled stack of pages, whose top page is readable directly, plus page
 * listeners, an active flag and a storage host.
 */
package ticketnew.android.web.api;

import java.util.Stack;

public interface H5Window extends H5Target {

    String getTitle();

    void setTitle(String title);

    H5Page getTop();

    Stack<H5Page> getStack();

    void addListener(PageListener pageListener);

    boolean isActive();

    StorageHost getStorageHost();
}
