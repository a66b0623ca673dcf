/*
 * A row view that makes a LinearLayout behave as a Checkable by passing checked state, toggling
 * and text through to a child CheckedTextView. Callers can also show or hide a separate divider
 * child. Both children are found by id once inflation finishes, so the view must come from a
 * layout that contains them.
 */
package ticketnew.android.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import ticketnew.android.user.R;

public class DividiedCheckedTextView extends LinearLayout implements Checkable {

    private CheckedTextView checkedTextView;
    private View divider;

    public DividiedCheckedTextView(Context context) {
        super(context);
    }

    public DividiedCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividiedCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until onFinishInflate runs, or if either id is absent from the layout, these fields stay
        // null and every delegating method throws NullPointerException.
        checkedTextView = (CheckedTextView) findViewById(R.id.list_select_checked_textview);
        divider = findViewById(R.id.dialog_divider);
    }

    @Override
    public void setChecked(boolean b) {
        checkedTextView.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return checkedTextView.isChecked();
    }

    @Override
    public void toggle() {
        checkedTextView.toggle();
    }

    //隐藏分隔符
    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    //显示分隔符
    public void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    public CheckedTextView getCheckedTextView() {
        return checkedTextView;
    }

    public void setText(CharSequence text) {
        checkedTextView.setText(text);
    }

    public void setText(int id) {
        checkedTextView.setText(id);
    }
}
