package ticketnew.android.user.core.api;

/**
 * DefaultGuard shows a toast and claims the error, while NoOpGuard never claims it.
 */
public interface Guard {

    /**
     * 检查错误，返回 true 表示错误已在此处理完毕。
     *
     * @param code    出错代码
     * @param message 错误说明
     */
    boolean check(int code, String message);
}
