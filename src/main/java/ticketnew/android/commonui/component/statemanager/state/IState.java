package ticketnew.android.commonui.component.statemanager.state;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;

/**
 * All of State Interface.<br/>
 * All of State by this interface.<br/>
 * 
 */
public interface IState<T extends StateProperty> {

	/**
	 * loading state
	 */
	public static final String LAODING = "loading_state";

	/**
	 * empty state
	 */
	public static final String EMPTY = "empty_state";

	/**
	 * error state
	 */
	public static final String ERROR = "error_state";

	/**
	 * exception state
	 */
	public static final String EXCEPTION = "exception_state";

	/**
	 * net error state
	 */
	public static final String NETERROR = "net_error_state";


	/**
	 * Receives clicks from the state view together with the state's key.
	 */
	public void setStateEventListener(StateEventListener onEventListener);

	/**
	 * onStateCreate.
	 * 
	 * @param container
	 */
	public void onStateCreate(Context context, ViewGroup container);

	/**
	 * onStateResume
	 */
	public void onStateResume();

	/**
	 * 返回StateView
	 * 
	 * @return
	 */
	public View getView();

	/**
	 * onStatePause
	 */
	public void onStatePause();

	/**
	 * Key identifying this state. EmptyState and ErrorState pass it to the event listener on
	 * clicks.
	 */
	public String getState();

	public void setViewProperty(T property);

}
