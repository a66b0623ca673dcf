package ticketnew.android.user.core.api;

/**
 * Results arrive through onSuccess or onError, and errorCode and errorMessage describe the
 * failure.
 */
public interface Callback<T> {
    /**
     * 处理成功回调
     */
    void onSuccess(T response);

    /**
     * 处理失败回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onError(int errorCode, String errorMessage);
}
