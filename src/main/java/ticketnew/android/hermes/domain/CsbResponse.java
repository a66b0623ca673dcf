/*
 * Serializable response body holding a success flag, a result code and message, and a typed data
 * payload.
 */
package ticketnew.android.hermes.domain;

import java.io.Serializable;

public class CsbResponse<T> implements Serializable {
    public boolean success;
    public int resultCode;
    public String resultMessage;
    public T data;
}
