/*
 * Turns a tap on a region row into event 0 on the item's listener, passing as both arguments a new
 * RegionMo that holds the row's id and its HTML-decoded plain-text name.
 */
package ticketnew.android.ui.region.item;

import android.text.Html;
import android.view.View;

import ticketnew.android.model.region.RegionMo;

class RegionItemClickListener implements View.OnClickListener {
    final RegionItem item;

    RegionItemClickListener(RegionItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RegionMo region = new RegionMo(((RegionMo) this.item.data).id, Html.fromHtml(((RegionMo) this.item.data).name).toString());
        this.item.listener.onEvent(0, region, region);
    }
}
