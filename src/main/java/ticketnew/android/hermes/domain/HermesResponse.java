/*
 * Result of one call: the parsed payload, raw JSON text, and an error code and message.
 */
package ticketnew.android.hermes.domain;

import java.io.Serializable;

public class HermesResponse implements Serializable {
    public Serializable response;
    public String responseJsonString;
    public int errCode;
    public String errMsg;
}
