/*
 * Contract for a stoppable task that reports an int type, which serves as its registry key.
 */
package ticketnew.android.hermes.domain;

public interface Cancelable {
    void cancel();
    int getType();
}
