/*
 * Base for a page's pop-up menu. The constructor stores the page and then calls initItems, which
 * each subclass implements to fill items. A MenuItem holds a label, a tag, a normal icon, a
 * selected icon and a selected flag, and all item taps go through one click listener built with
 * this menu.
 */
package ticketnew.android.web.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import ticketnew.android.web.api.H5Page;

/**
 * A page's pop-up menu; a tap on an item goes to the page as "h5ToolbarMenuBt".
 */
public abstract class H5Menu {

    public interface TitleProvider {
        String getTitle();
    }

    public static class MenuItem {
        public final String label;
        public final String tag;
        public final Drawable icon;
        public final Drawable selectedIcon;
        public final boolean selected;

        public MenuItem(String label, String tag, Drawable icon, Drawable selectedIcon, boolean selected) {
            this.label = label;
            this.tag = tag;
            this.icon = icon;
            this.selectedIcon = selectedIcon;
            this.selected = selected;
        }
    }

    protected final H5Page page;
    protected List<MenuItem> items;
    protected PopupWindow popupWindow;
    protected boolean needsRebuild;
    protected View.OnClickListener itemClickListener = new H5MenuClickListener(this);
    protected TitleProvider titleProvider;

    public H5Menu(H5Page page) {
        this.page = page;
        // initItems runs inside the base constructor, before a subclass's field initialisers and
        // constructor body, so it must not rely on fields the subclass sets there.
        initItems();
    }

    public abstract void initItems();
}
