/*
 * Serializable response model with status, error text and code, exception text, a transaction
 * response and a canexitview flag.
 */
package ticketnew.android.hermes.domain;

import java.io.Serializable;

public class TicketNewResponse implements Serializable{
    public boolean canexitview;
    public int TransResponse;
    public String error;
    public int errorcode;
    public String exception;
    public String status;
}
