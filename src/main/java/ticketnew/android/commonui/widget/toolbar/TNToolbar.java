/*
 * Wraps a support Toolbar around a TNTitleBar that fills it, so screens keep the toolbar container
 * but set the title and buttons through getTitleBar().
 */
package ticketnew.android.commonui.widget.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class TNToolbar extends Toolbar {
    private TNTitleBar titleBar;

    public TNToolbar(Context context) {
        this(context, null);
    }

    public TNToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TNToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Built in code with no attributes, so it uses TNTitleBar's own layout and padding;
        // MATCH_PARENT both ways makes it cover the toolbar's content area.
        titleBar = new TNTitleBar(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(titleBar, layoutParams);
    }

    public TNTitleBar getTitleBar() {
        return titleBar;
    }
}
