/*
 * Handles a tap on a menu row: it closes the menu's popup, then uses the row's Integer tag as an
 * index into the menu items and sends an "h5ToolbarMenuBt" intent with that item's name and tag
 * plus the page title and URL.
 */
package ticketnew.android.web.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class H5MenuClickListener implements View.OnClickListener {
    final H5Menu menu;

    H5MenuClickListener(H5Menu h5Menu) {
        menu = h5Menu;
    }

    @Override
    public void onClick(View v) {
        // 1.dismiss first
        if (null != menu.popupWindow && menu.popupWindow.isShowing()) {
            menu.popupWindow.dismiss();
        }

        // 2.emit event
        Object object = v.getTag();
        // A view with no Integer tag only closes the popup, and no event is sent.
        if (!(object instanceof Integer)) {
            return;
        }

        final int position = (Integer) object;
        H5Menu.MenuItem item = menu.items.get(position);

        JSONObject json = new JSONObject();
        json.put("name", item.label);
        json.put("tag", item.tag);
        String title = menu.page.getTitle();
        // A non-null titleProvider replaces the page's own title.
        title = menu.titleProvider != null ? menu.titleProvider.getTitle() : title;
        json.put("title", title);
        json.put("url", menu.page.getUrl());

        menu.page.sendIntent("h5ToolbarMenuBt", json);
    }
}
