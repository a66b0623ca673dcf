/*
 * Looks a state up by name, first through the parent repository. If that finds nothing, it creates
 * a new instance for one of five known names. Whatever it got is registered through addState
 * before being returned, and a name matching none of the five yields null.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.content.Context;

import ticketnew.android.commonui.component.statemanager.loader.StateRepository;

/**
 * 装载所有的提示页面
 */
public class SimpleStateRepository extends StateRepository {

    public SimpleStateRepository(Context context) {
        super(context);
    }

    @Override
    public IState get(String state) {
        IState result = super.get(state);
        if (result == null) {
            if ("EmptyState".equals(state)) {
                result = new EmptyState();
            } else if ("LoadingState".equals(state)) {
                result = new LoadingState();
            } else if ("ExceptionState".equals(state)) {
                result = new ExceptionState();
            } else if (NetErrorState.STATE.equals(state)) {
                result = new NetErrorState();
            } else if ("ErrorState".equals(state)) {
                result = new ErrorState();
            }
        }
        addState(result);
        return result;
    }

}
