/*
 * Shows one theatre notice: a "Notice" titlebar with a back button, and the title and description
 * of the TheatreNoticeMo passed as the THEATRE_NOTICE_MO extra, both parsed as HTML.
 */
package ticketnew.android.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.ui.R;

public class NoticeInfoActivity extends BaseCoordinatorActivity {
    private TheatreNoticeMo noticeMo = null;

    private TextView promotionTitle;
    private TextView promotionDes;

    @Override
    protected void initContentView(View contentView) {
        titlebar.setTitle("Notice");
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new NoticeInfoCloseListener(this));
        promotionTitle = (TextView) contentView.findViewById(R.id.schedule_promotion_title);
        promotionDes = (TextView) contentView.findViewById(R.id.schedule_promotion_des);
        initViews();
    }

    private void initViews() {
        // initViews runs from initContentView after both text views are found. If the extra is
        // missing, neither view is given text.
        noticeMo = (TheatreNoticeMo) getIntent().getSerializableExtra("THEATRE_NOTICE_MO");
        if (noticeMo != null) {
            promotionTitle.setText(Html.fromHtml(noticeMo.title));
            promotionDes.setText(Html.fromHtml(noticeMo.description));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notice_info_activity;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String eventType, View view) {
    }
}
