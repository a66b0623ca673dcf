/*
 * Declares an empty class with no fields or methods.
 */
package ticketnew.android.hermes.domain;

public class HermesResultMsg{
}
