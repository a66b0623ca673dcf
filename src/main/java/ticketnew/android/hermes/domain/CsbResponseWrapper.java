/*
 * Serializable envelope with a request id and CsbResponse body, plus separate
 * error/error_description and code/message pairs.
 */
package ticketnew.android.hermes.domain;

import java.io.Serializable;

public class CsbResponseWrapper<T> implements Serializable {
    public String requestId;
    public CsbResponse<T> body;

    public String error;
    public String error_description;

    public int code;
    public String message;
}
