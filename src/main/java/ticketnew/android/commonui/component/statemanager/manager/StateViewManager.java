package ticketnew.android.commonui.component.statemanager.manager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hosts a content view inside an overall view group. setContentView replaces the content and
 * returns it.
 */
public interface StateViewManager {
    /**
     * replace contentView
     *
     * @param layoutResID
     * @return contentView
     */
    View setContentView(int layoutResID);

    /**
     * replace contentView
     *
     * @param contentView
     * @return contentView
     */
    View setContentView(View contentView);

    /**
     * overallView or contentView
     *
     * @return contentView
     */
    View getContentView();

    /**
     * overall view
     *
     * @return
     */
    ViewGroup getOverallView();

}
