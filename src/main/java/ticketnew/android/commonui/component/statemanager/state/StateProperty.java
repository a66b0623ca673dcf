package ticketnew.android.commonui.component.statemanager.state;

/**
 * 状态属性
 * StateProperty为各个状态所需要的属性来源
 */
public interface StateProperty {

    /**
     * 所属的状态
     */
    String getState();
}
