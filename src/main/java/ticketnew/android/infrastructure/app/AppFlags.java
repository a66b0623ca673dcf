/*
 * Three shared string codes, "0", "1" and "2", held as mutable static fields.
 */
package ticketnew.android.infrastructure.app;

public class AppFlags {

    public static String codeZero = "0";

    public static String codeOne = "1";

    public static String codeTwo = "2";
}
